/*
 * A feedback screen that keeps and sends nothing itself: the trimmed input is wrapped in a
 * plain-text send intent and handed to whichever app the user picks in the chooser.
 */
package com.weltevex.bzyq.activty

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weltevex.bzyq.R
import com.weltevex.bzyq.ad.BaseActivity

/**
 * An empty entry is refused with a prompt; a filled one goes to the system's send sheet.
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topbar).run {
            setTitle(getString(R.string.feedback_title))
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        val input = findViewById<EditText>(R.id.et_feedback)
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Trimming makes input of only spaces or line breaks count as empty.
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show()
            } else {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                // The chooser asks every time, under the screen's title, instead of going straight
                // to a default app.
                startActivity(Intent.createChooser(send, getString(R.string.feedback_title)))
            }
        }
    }
}
