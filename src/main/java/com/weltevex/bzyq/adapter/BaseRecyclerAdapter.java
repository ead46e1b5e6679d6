/*
 * Abstract RecyclerView adapter base whose concrete subclasses must also implement the
 * OnRecyclerItemClickListener callbacks.
 */
package com.weltevex.bzyq.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.weltevex.bzyq.listener.OnRecyclerItemClickListener;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
		implements OnRecyclerItemClickListener {

}
