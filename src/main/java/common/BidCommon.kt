/*
 * Screen helpers that forward to ViewUtils: the stored user's id, and a click listener that
 * ignores quick repeat taps.
 */
package common

import android.content.Context
import android.view.View
import k0.ViewUtils

/** The signed-in user's id ("" when none is stored). */
fun getUserId(context: Context): String = ViewUtils.getUserId(context)

/** Sets [listener] as [view]'s click, ignoring a second click within a short time. */
fun setupClick(view: View, listener: View.OnClickListener) {
    ViewUtils.setOnSingleClickListener(view, listener)
}
