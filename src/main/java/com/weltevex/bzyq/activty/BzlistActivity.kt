package com.weltevex.bzyq.activty

import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevex.bzyq.R
import com.weltevex.bzyq.ad.BaseActivity
import com.weltevex.bzyq.adapter.BzImageAdapter
import com.weltevex.bzyq.entity.BzModel
import kotlinx.android.synthetic.main.activity_bzlist.*
import org.litepal.LitePal

class BzlistActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_bzlist
    }

    /**
     * Click handlers read this property when tapped, not when registered, so they see the list
     * loaded below rather than this empty one.
     */
    var models: ArrayList<BzModel> = arrayListOf()
    override fun initView() {
        //获取传递过来的分类信息
        val type = intent.getStringExtra("type")
        topbar.w("壁纸分类")
        topbar.p().setOnClickListener { finish() }
        list.layoutManager = LinearLayoutManager(appContext)
        val bzImageAdapter = BzImageAdapter()
        //表示点击跳转到查看大图
        bzImageAdapter.N { adapter, view, position ->
            ImgDetailActivity.start(appContext, position, models)
        }
        list.adapter = bzImageAdapter
        // 加载
        models = LitePal.where("type = ?", type).find(BzModel::class.java) as ArrayList<BzModel>
        // The adapter shows the same list handed to the detail screen, so a tapped position
        // indexes the same wallpaper there.
        bzImageAdapter.J(models)

        //加载广告条
        loadBanner(ad_banner)
        //点击加载
        bzImageAdapter.N { adapter, view, position ->
            ImgDetailActivity.start(appContext, position, models)
        }
    }
}
