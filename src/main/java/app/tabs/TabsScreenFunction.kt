/*
 * Wraps one screen item as a one-argument function whose body is picked by id: ids 0 and 1 test
 * reference identity against the stored screen, and other ids pass it with a drawable to the view
 * manager.
 */
package app.tabs

import android.graphics.drawable.Drawable

import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager

import tabsmodel.TabsScreenEntry
import tabsmodel.TabsScreenItem

// Shared implementation of several lambdas; id selects which body runs.
class TabsScreenFunction(
    @JvmField val screen: TabsScreenItem,
    @JvmField val id: Int,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // Any id other than 0, 1 or 2, including negatives, falls to the else branch.
        when (this.id) {
            // Uses ===, so an equal but distinct item returns false; a non-entry argument throws
            // ClassCastException.
            0 -> return (obj as TabsScreenEntry).screen === this.screen
            1 -> return (obj as TabsScreenItem) === this.screen
            2 -> return TabsScreenViewManager.a(this.screen, obj as Drawable?)
            else -> return TabsScreenViewManager.b(this.screen, obj as Drawable?)
        }
    }
}
