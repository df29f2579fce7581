/*
 * Wraps one cc.EmptyStateController that is kept for the wrapper's whole life. show hands every
 * argument to it, then calls [callback] itself with that controller's isOnline answer for
 * [activity].
 */
package emptystate

import android.app.Activity
import databinding.IncEmptyControllerBinding
import ma.ScreenType

/**
 * The game lists' refresh step (main market, starline): shows the empty state as
 * [cc.EmptyStateController] does, then reports at once whether the list can be fetched again
 * (the device is online), so a pull-to-refresh or a socket update reloads it.
 */
class EmptyStateController {
    private val emptyState = cc.EmptyStateController()

    fun show(
        activity: Activity,
        binding: IncEmptyControllerBinding,
        screenType: ScreenType,
        emptyMessage: String,
        arrayCount: Int,
        callback: (Boolean) -> Unit
    ) {
        emptyState.show(activity, binding, screenType, emptyMessage, arrayCount, callback)
        // This call comes after the delegate's show returns; it passes true when the device is
        // online.
        callback(emptyState.isOnline(activity))
    }
}
