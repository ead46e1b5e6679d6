/*
 * Wires Tab2Frament to its inflated layout. The constructor looks up each required view in source
 * by id, stores it in the fragment's matching field, and routes taps on tv1 and tv2 to the
 * fragment's onClick. unbind sets those fields back to null. The constructor must run once the
 * layout exists, and the fields are usable only between construction and unbind.
 */
package com.weltevex.bzyq.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.weltevex.bzyq.R;

public class Tab2Frament_ViewBinding implements Unbinder {

    private Tab2Frament target;

    /**
     * Each lookup fails with an exception naming the field when its id is missing from source or
     * the view has another type.
     */
    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
        View tv1View = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(tv1View, R.id.tv1, "field 'tv1'", TextView.class);
        // The listener holds the constructor's target parameter, not the field. It still reaches
        // the fragment after unbind has set the field to null.
        tv1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv2View = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
        target.tv2 = Utils.castView(tv2View, R.id.tv2, "field 'tv2'", TextView.class);
        tv2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only references are cleared; the click listeners stay on the views.
     */
    @Override
    public void unbind() {
        target.topbar = null;
        target.rv = null;
        target.rv1 = null;
        target.rv2 = null;
        target.tv1 = null;
        target.tv2 = null;
        target = null;
    }
}
