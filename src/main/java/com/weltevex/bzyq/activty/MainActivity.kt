/*
 * Tab i of the bottom bar is bound to the fragment tag "tab" plus i and to the fragment type that
 * newTab picks for that index. selectTab recolours the labels and does every hide, show and add in
 * one transaction.
 */
package com.weltevex.bzyq.activty

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weltevex.bzyq.R
import com.weltevex.bzyq.base.BaseActivity
import com.weltevex.bzyq.fragment.HomeFrament
import com.weltevex.bzyq.fragment.SettingFragment
import com.weltevex.bzyq.fragment.Tab2Frament

/**
 * The launcher: three tabs under a bottom bar, each tab's fragment made on its first visit and
 * hidden, not destroyed, while another is shown.
 */
class MainActivity : BaseActivity() {

    private lateinit var tabs: List<TextView>

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init() {
        tabs = listOf(findViewById(R.id.tab_home), findViewById(R.id.tab_wallpaper), findViewById(R.id.tab_mine))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(if (i == index) Color.rgb(255, 109, 0) else Color.DKGRAY)
            // Fragments are looked up by tag rather than kept in fields, so the lookup also finds
            // the ones the fragment manager restores after the activity is recreated.
            val fragment = supportFragmentManager.findFragmentByTag("tab$i")
            // For index 1 on its first visit: tab0's fragment is hidden, tab1 has none and gets
            // added, and tab2 has none and is left alone.
            when {
                i != index -> fragment?.let { transaction.hide(it) }
                fragment == null -> transaction.add(R.id.container, newTab(i), "tab$i")
                else -> transaction.show(fragment)
            }
        }
        // commit applies the changes later on the main thread, not before this method returns.
        transaction.commit()
    }

    private fun newTab(index: Int): Fragment = when (index) {
        0 -> HomeFrament()
        1 -> Tab2Frament()
        else -> SettingFragment()
    }
}
