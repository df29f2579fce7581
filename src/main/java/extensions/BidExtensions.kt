/*
 * Thin wrappers over ViewUtils: the user id comes from it, and both click helpers end in its
 * setOnSingleClickListener, so setClickHandler and setOnSafeClickListener behave alike.
 */
package extensions

import android.content.Context
import android.view.View
import k0.ViewUtils

/** The signed-in user's id ("" when none is stored). */
fun getUserId(context: Context): String = ViewUtils.getUserId(context)

/** Sets [listener] as this view's click, ignoring a second click within a short time. */
fun View.setOnSafeClickListener(listener: View.OnClickListener) {
    ViewUtils.setOnSingleClickListener(this, listener)
}

/** Sets [listener] as this view's click, ignoring a second click within a short time. */
fun View.setClickHandler(listener: View.OnClickListener) = setOnSafeClickListener(listener)
