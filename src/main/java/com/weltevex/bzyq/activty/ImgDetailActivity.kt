/*
 * The screen takes the list and start index that start puts into extras and pages through them
 * with a ViewPager2 fed by ImageDetailsAdapter. A tapped page's path goes to
 * EditImageActivity.start with 0 as its last argument.
 */
package com.weltevex.bzyq.activty

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weltevex.bzyq.R
import com.weltevex.bzyq.ad.BaseActivity
import com.weltevex.bzyq.adapter.ImageDetailsAdapter
import com.weltevex.bzyq.entity.BzModel

/**
 * Pages through a list of wallpapers from the given position; tapping one opens it in the editor.
 */
class ImgDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_img_detail

    override fun initView() {
        // A missing list extra gives an empty pager rather than a crash. The tap callback reads
        // this same list by position, so it always matches the page the adapter shows.
        val models: List<BzModel> = intent.getParcelableArrayListExtra("list") ?: arrayListOf()
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        val adapter = ImageDetailsAdapter(this) { position ->
            EditImageActivity.start(this, models[position].path, 0)
        }
        adapter.setItems(models)
        findViewById<ViewPager2>(R.id.pager).run {
            this.adapter = adapter
            // This must come after the adapter is set, because ViewPager2 ignores the call while
            // it has no items. false jumps without the scroll animation, and an index past the end
            // is clamped to the last page.
            setCurrentItem(intent.getIntExtra("position", 0), false)
        }
    }

    companion object {
        /**
         * From a context that is not an activity (such as the application) it starts a new task.
         */
        @JvmStatic
        fun start(context: Context, position: Int, list: ArrayList<BzModel>) {
            val intent = Intent(context, ImgDetailActivity::class.java)
                .putExtra("position", position)
                .putParcelableArrayListExtra("list", list)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
