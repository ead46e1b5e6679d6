/*
 * The screen reads the type extra that start sets and shows the matching title and text from
 * string resources. Any type other than 0 gives the user agreement.
 */
package com.weltevex.bzyq.activty

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weltevex.bzyq.R
import com.weltevex.bzyq.ad.BaseActivity

/**
 * Type 0 shows the privacy policy, 1 the user agreement.
 */
class PrivacyActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_privacy

    override fun initView() {
        // With no extra, the default 0 shows the privacy policy.
        val privacy = intent.getIntExtra("type", 0) == 0
        findViewById<QMUITopBarLayout>(R.id.topbar).run {
            setTitle(getString(if (privacy) R.string.privacy_policy_title else R.string.user_agreement_title))
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.content).setText(if (privacy) R.string.privacy_policy_text else R.string.user_agreement_text)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            // The type is the only extra sent; the screen reads nothing else from its intent.
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
        }
    }
}
