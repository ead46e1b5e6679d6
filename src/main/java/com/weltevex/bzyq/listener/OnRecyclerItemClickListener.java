/*
 * Callback for a tapped list row, given its adapter position and its view.
 */
package com.weltevex.bzyq.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {

    void onItemClick(int position, View view);
}
