/*
 * Shows the wallpaper models whose type column equals the "type" string extra, queried through
 * LitePal into a single-column list under a back-button top bar with a banner slot below. Tapping
 * an item opens ImgDetailActivity with the tapped position and the whole list.
 */
package com.weltevex.bzyq.activty

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weltevex.bzyq.R
import com.weltevex.bzyq.ad.BaseActivity
import com.weltevex.bzyq.adapter.BzImageAdapter
import com.weltevex.bzyq.entity.BzModel
import org.litepal.LitePal

class BzlistActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_bzlist
    }

    /**
     * Reassigned by the query in initView. The click handler reads this field only when an item is
     * tapped, so it passes the loaded list rather than the initial empty one.
     */
    var models: ArrayList<BzModel> = arrayListOf()
    override fun initView() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        val list = findViewById<RecyclerView>(R.id.list)
        val adBanner = findViewById<FrameLayout>(R.id.ad_banner)
        //获取传递过来的分类信息
        val type = intent.getStringExtra("type")
        topbar.setTitle("壁纸分类")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        list.layoutManager = LinearLayoutManager(appContext)
        val bzImageAdapter = BzImageAdapter()
        //表示点击跳转到查看大图
        bzImageAdapter.setOnItemClickListener { adapter, view, position ->
            ImgDetailActivity.start(appContext, position, models)
        }
        list.adapter = bzImageAdapter
        // 加载
        models = LitePal.where("type = ?", type).find(BzModel::class.java) as ArrayList<BzModel>
        // The adapter shows this same list, so a tapped position indexes the matching model in
        // models.
        bzImageAdapter.setList(models)

        //加载广告条
        loadBanner(adBanner)
        //点击加载
        bzImageAdapter.setOnItemClickListener { adapter, view, position ->
            ImgDetailActivity.start(appContext, position, models)
        }
    }
}
