/*
 * Wallpaper tab with three lists: a horizontal row of one stored type, a three-column grid of
 * categories and a three-column grid of another stored type, with two text tabs choosing which
 * grid is shown. An item click records which list and which position in clickType and clickIndex,
 * then calls showAd. The openDetail override reads that pair and opens ImgDetailActivity or
 * BzlistActivity. Categories come from BzDataProvider, and the other two lists from LitePal
 * queries by type.
 */
package com.weltevex.bzyq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.activty.BzlistActivity;
import com.weltevex.bzyq.activty.ImgDetailActivity;
import com.weltevex.bzyq.ad.AdFragment;
import com.weltevex.bzyq.adapter.BzAdapter;
import com.weltevex.bzyq.adapter.BzCategoryAdapter;
import com.weltevex.bzyq.adapter.BzImageAdapter;
import com.weltevex.bzyq.util.BzDataProvider;
import com.weltevex.bzyq.entity.BzModel;

import java.util.ArrayList;

import org.litepal.LitePal;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    private BzAdapter otherAdapter;
    private BzCategoryAdapter categoryAdapter;
    private BzImageAdapter figureAdapter;
    // clickType: 1 = otherList, 2 = categoryList, 3 = figureList
    private int clickType = -1, clickIndex = -1;
    private ArrayList<BzModel> otherList = new ArrayList<>(),
            categoryList = new ArrayList<>(),
            figureList = new ArrayList<>();

    /**
     * Queries only the two stored lists, since categoryList is filled once in initView. Each list
     * and its adapter get the same object, so an adapter position is a valid index into its list.
     */
    private void loadLists() {
        otherList = (ArrayList<BzModel>) LitePal.where("type = ?", "其它").find(BzModel.class);
        figureList = (ArrayList<BzModel>) LitePal.where("type = ?", "人物").find(BzModel.class);
        otherAdapter.setList(otherList);
        figureAdapter.setList(figureList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        topbar.setTitle("壁纸");

        otherAdapter = new BzAdapter();
        categoryAdapter = new BzCategoryAdapter();
        figureAdapter = new BzImageAdapter();

        // rv1 scrolls sideways with otherAdapter, rv is the category grid, and rv2 is the grid for
        // figureList.
        rv1.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rv1.setAdapter(otherAdapter);

        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.setAdapter(categoryAdapter);

        rv2.setLayoutManager(new GridLayoutManager(activity, 3));
        rv2.setAdapter(figureAdapter);

        categoryList = BzDataProvider.getCategories();
        categoryAdapter.setList(categoryList);

        // All three item listeners only record the source list and position before showAd; opening
        // happens in openDetail.
        figureAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            clickType = 3;
            clickIndex = position;
            showAd();
        });


        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickType = 2;
            clickIndex = position;
            showAd();
        });

        otherAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickType = 1;
            clickIndex = position;
            showAd();
        });

        // Runs after the adapters exist, because loadLists calls setList on them.
        loadLists();
    }

    @Override
    protected void openDetail() {
        // Posts onto the UI queue. The switch does nothing for -1, and both fields reset
        // afterwards, so a repeated call without a new click opens nothing.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                switch (clickType) {
                    case 1:
                        ImgDetailActivity.start(activity, clickIndex, otherList);
                        break;
                    case 2:
                        // A category click opens BzlistActivity with the category's type string as
                        // the type extra, instead of a detail page. clickIndex indexes
                        // categoryList, which the category adapter also holds.
                        Intent intent = new Intent();
                        intent.setClass(activity, BzlistActivity.class);
                        intent.putExtra("type", categoryList.get(clickIndex).getType());
                        startActivity(intent);
                        break;
                    case 3:
                        ImgDetailActivity.start(activity, clickIndex, figureList);
                        break;
                }
                clickType = -1;
                clickIndex = -1;
            }
        });
    }

    @OnClick({R.id.tv1, R.id.tv2})
    public void onClick(View view) {
        // Toggles rv and rv2 so only one grid is visible, and marks the active tab with text size
        // 18 against 12 for the other. rv1 stays visible in both states.
        switch (view.getId()) {
            case R.id.tv1:
                rv.setVisibility(View.VISIBLE);
                rv2.setVisibility(View.GONE);
                tv2.setTextSize(12);
                tv1.setTextSize(18);
                break;
            case R.id.tv2:
                tv1.setTextSize(12);
                tv2.setTextSize(18);
                rv2.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                break;
        }
    }
}
