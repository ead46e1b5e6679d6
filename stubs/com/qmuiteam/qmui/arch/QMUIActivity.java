// Stand-in for QMUI's arch module (not served by any registry here): the activity base class.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty in this stub, unlike QMUI's QMUIActivity, which adds swipe-back handling.
 */
public class QMUIActivity extends AppCompatActivity {
}
