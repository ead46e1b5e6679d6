/*
 * Fills HomeFrament's view fields from an inflated layout and routes the four tab clicks to
 * HomeFrament.onClick; unbind clears those fields. Each lookup is by id, and the description
 * string names the field or method in the error raised when a required view is absent.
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

public class HomeFrament_ViewBinding implements Unbinder {

    private HomeFrament target;

    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // Fetched as a plain View first because the same view both fills the field and receives
        // the click listener; the next line casts it to TextView.
        View tv1View = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(tv1View, R.id.tv1, "field 'tv1'", TextView.class);
        // DebouncingOnClickListener drops a repeat click that comes right after another, so a
        // rapid double tap reaches onClick only once.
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
        View tv3View = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
        target.tv3 = Utils.castView(tv3View, R.id.tv3, "field 'tv3'", TextView.class);
        tv3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tv4View = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
        target.tv4 = Utils.castView(tv4View, R.id.tv4, "field 'tv4'", TextView.class);
        tv4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The list has no click binding, so it is found and cast in one step.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target.topbar = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.list = null;
        target = null;
    }

}
