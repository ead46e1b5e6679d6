// Stand-in for Anko's commons (not served by any registry here): starting an activity with extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Only Int and String values work here, any other type fails the cast, while Anko also
        // takes Long, Boolean, Parcelable, Serializable and more.
        when (value) {
            is Int -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value as String?)
        }
    }
    startActivity(intent)
}
