/*
 * Two small extensions: one reads the language through ViewUtils, and the other turns a lambda
 * with no arguments into a click listener that ignores the clicked view.
 */
package viewutils

import android.content.Context
import android.view.View
import k0.ViewUtils

/** The app's chosen language tag (as stored by the language setting). */
fun Context.getLanguage(): String = ViewUtils.getLanguage(this)

/** Runs [action] on a click of this view. */
fun View.setClickListener(action: () -> Unit) {
    setOnClickListener { action() }
}
