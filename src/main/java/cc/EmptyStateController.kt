/*
 * Shows or hides an included empty-state layout according to a row count. When shown, it sets a
 * message and wires a retry button. The public overloads differ only in how the retry is reported:
 * a connectivity-checked boolean, a constant true, or a dynamically typed listener. All of them
 * funnel into one private bind method. Any positive count hides the layout and leaves the button
 * untouched, so a retry only ever fires while the empty state is visible.
 */
package cc

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import databinding.IncEmptyControllerBinding
import ma.ScreenType

/**
 * Shows a list screen's empty state (the included inc_empty_controller layout): visible with the
 * screen's empty message when the list has no rows, hidden otherwise. Its retry button reports
 * success to the caller's callback, which then reloads.
 */
class EmptyStateController {

    /**
     * Empty state of a list of [arrayCount] rows; its retry button tells [callback] whether the
     * list can be reloaded now: true when the device is online (the caller reloads), false when
     * offline (the empty state stays).
     */
    fun show(
        activity: Activity,
        binding: IncEmptyControllerBinding,
        screenType: ScreenType,
        emptyMessage: String,
        arrayCount: Int,
        callback: (Boolean) -> Unit
    ) {
        // Connectivity is checked when retry is tapped, not when the state is bound. Example:
        // offline at bind but online at tap reports true.
        bind(activity, binding, screenType, emptyMessage, arrayCount) { callback(isOnline(activity)) }
    }

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected == true

    /** The same with a listener object: a `(Boolean) -> Unit`, a `() -> Unit`, a [Runnable] or an ApiResponseListener (told "true"). */
    fun show(
        activity: Activity,
        emptyBinding: IncEmptyControllerBinding,
        screenType: ScreenType,
        emptyMessage: String,
        size: Int,
        listener: Any?
    ) {
        // The listener's type decides how it is told; see notify.
        bind(activity, emptyBinding, screenType, emptyMessage, size) { notify(listener) }
    }

    /** The same in the form the state and language pickers call it (named arguments); [searchQuery] is shown as the message when given. */
    fun show(
        context: Context,
        emptyStateBinding: IncEmptyControllerBinding,
        screenType: ScreenType,
        searchQuery: String,
        listSize: Int,
        callback: (Boolean) -> Unit
    ) {
        // Unlike the Activity form, this one reports true on retry without checking connectivity.
        // Callers reach it with a plain Context or with these parameter names.
        bind(context, emptyStateBinding, screenType, searchQuery, listSize) { callback(true) }
    }

    /** The same in the form the city picker calls it (named arguments). */
    fun show(
        context: Context,
        binding: IncEmptyControllerBinding,
        screenType: ScreenType,
        emptyMessage: String,
        recyclerCount: Int,
        clickResponse: Any?
    ) {
        // Differs from the Activity form only in taking a Context; a listener of an unsupported
        // type is never told.
        bind(context, binding, screenType, emptyMessage, recyclerCount) { notify(clickResponse) }
    }

    /**
     * Alias with the same arguments and result as the Activity listener form of show.
     */
    fun showState(activity: Activity, binding: IncEmptyControllerBinding, screenType: ScreenType, emptyMessage: String, size: Int, listener: Any?) =
        show(activity, binding, screenType, emptyMessage, size, listener)

    /**
     * Same alias again, with no extra behaviour.
     */
    fun updateEmptyState(activity: Activity, binding: IncEmptyControllerBinding, screenType: ScreenType, emptyMessage: String, size: Int, listener: Any?) =
        show(activity, binding, screenType, emptyMessage, size, listener)

    private fun bind(context: Context, binding: IncEmptyControllerBinding, screenType: ScreenType, emptyMessage: String, count: Int, retry: () -> Unit) {
        // Any positive count hides the layout; zero or negative shows it.
        if (count > 0) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.tvEmptyMessage.text =
            if (emptyMessage.isNotEmpty()) emptyMessage else context.getString(screenType.emptyMessageRes)
        // Each bind replaces the button's listener, so only the latest retry action fires.
        binding.btnRetry.setOnClickListener { retry() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notify(listener: Any?) {
        // Tried in this order. Type arguments are erased, so any one-argument function passes the
        // first check and is called with true. A listener matching none of the types is silently
        // ignored.
        when (listener) {
            is Function1<*, *> -> (listener as (Boolean) -> Unit)(true)
            is Function0<*> -> listener()
            is Runnable -> listener.run()
            is network.ApiResponseListener -> listener.onSuccess("true")
        }
    }
}
