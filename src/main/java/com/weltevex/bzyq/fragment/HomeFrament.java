/*
 * Home screen showing a two-column grid of wallpapers read from LitePal, filtered by one of four
 * tabs. A tab click sets tabType, highlights the tab and reloads the grid. An item click records
 * its position and calls showAd from AdFragment, and the openDetail override then opens
 * ImgDetailActivity at that position with the current list. clickedIndex is the state shared
 * between the click handler and openDetail.
 */
package com.weltevex.bzyq.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.activty.ImgDetailActivity;
import com.weltevex.bzyq.ad.AdFragment;
import com.weltevex.bzyq.adapter.BzImageAdapter;
import com.weltevex.bzyq.entity.BzModel;

import java.util.ArrayList;

import org.litepal.LitePal;

public class HomeFrament extends AdFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.list)
    RecyclerView list;

    private BzImageAdapter adapter;
    /**
     * Selects which type string loadBzList queries; the value 1 matches the tab that tv1 sets.
     */
    private int tabType = 1;
    /**
     * -1 means no item click is pending, and openDetail acts only when this holds a position.
     */
    private int clickedIndex = -1;
    private ArrayList<BzModel> bzList = new ArrayList<>();

    /**
     * Replaces bzList with the rows whose type column equals the tab's string, then gives that
     * same list to the adapter, so a grid position is also an index into bzList. A tabType outside
     * 1 to 4 keeps the previous list.
     */
    private void loadBzList() {
        switch (tabType) {
            case 1:
                bzList = (ArrayList<BzModel>) LitePal.where("type = ?", "其它").find(BzModel.class);
                break;
            case 2:
                bzList = (ArrayList<BzModel>) LitePal.where("type = ?", "人物").find(BzModel.class);
                break;
            case 3:
                bzList = (ArrayList<BzModel>) LitePal.where("type = ?", "动漫").find(BzModel.class);
                break;
            case 4:
                bzList = (ArrayList<BzModel>) LitePal.where("type = ?", "星空").find(BzModel.class);
                break;
        }

        adapter.setList(bzList);
    }

    /**
     * Clears all four backgrounds before setting the chosen one, so only one tab ever shows as
     * selected.
     */
    private void selectTab(TextView v) {
        tv1.setBackground(null);
        tv2.setBackground(null);
        tv3.setBackground(null);
        tv4.setBackground(null);
        v.setBackgroundResource(R.mipmap.tab1_select);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topbar.setTitle("首页");

        list.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new BzImageAdapter();
        list.setAdapter(adapter);

        // Must run after the adapter is created, because loadBzList calls adapter.setList.
        loadBzList();

        // Only stores the position and starts the ad; the detail page opens later from openDetail,
        // which reads clickedIndex.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            clickedIndex = position;
            showAd();
        });
    }

    @Override
    protected void openDetail() {
        // Posts onto the top bar's message queue, so the start runs on the UI thread after the
        // current work. The index is reset to -1 in every case, so a second call without a new
        // item click opens nothing.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedIndex != -1) {
                    ImgDetailActivity.start(activity, clickedIndex, bzList);
                }
                clickedIndex = -1;
            }
        });
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                selectTab(tv1);
                tabType = 1;
                loadBzList();
                break;
            case R.id.tv2:
                tabType = 2;
                selectTab(tv2);
                break;
            case R.id.tv3:
                tabType = 3;
                selectTab(tv3);
                break;
            case R.id.tv4:
                tabType = 4;
                selectTab(tv4);
                break;
        }
        // Reloads the grid for the tabType just set in the switch.
        loadBzList();
    }
}
