/*
 * Kotlin extensions that route a view's clicks through ViewUtils.setOnSingleClickListener. Every
 * name here therefore shares that guard's interval, CLICK_INTERVAL_MS. The file also holds a
 * shortcut to the stored provider id.
 */
package k0

import android.content.Context
import android.view.View

/** Sets [action] as the click of this view, ignoring a second click within 800 ms. */
fun View.setClick(action: () -> Unit) {
    // Wraps the lambda in an OnClickListener, because the guard takes a listener.
    ViewUtils.setOnSingleClickListener(this, View.OnClickListener { action() })
}

/** Sets [listener] as the click of this view, ignoring a second click within 800 ms. */
fun View.onClick(listener: View.OnClickListener) {
    ViewUtils.setOnSingleClickListener(this, listener)
}

/**
 * Same as onClick.
 */
fun View.onSafeClick(listener: View.OnClickListener) = onClick(listener)

/**
 * Same as onClick.
 */
fun View.onThrottledClick(listener: View.OnClickListener) = onClick(listener)

/** The id of the provider (market) the user last opened. */
fun getIdentity(context: Context): String = ViewUtils.getProviderIdentity(context)
