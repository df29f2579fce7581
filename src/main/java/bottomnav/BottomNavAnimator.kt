/*
 * Restyles every bottom menu item on each selection, not only the old and new ones, so the look
 * never depends on the previous state. Backgrounds that fade in are remembered so that cancelAll
 * can stop them when the screen goes away.
 */
package bottomnav

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Highlights the selected item of the dashboard's bottom menu: its background shows and its icon
 * switches to the selected drawable; the other items go back to their default look.
 */
class BottomNavAnimator {

    /** One bottom menu item: its views and its two icons. */
    class MenuItem(
        val container: View,
        val background: View,
        val icon: ImageView,
        val label: TextView,
        val defaultIconRes: Int,
        val selectedIconRes: Int
    )

    /**
     * Grows with each animated selection until cancelAll clears it.
     */
    private val animated = ArrayList<View>()

    /** Marks [items][selectedIndex] selected; with [animate] the background fades in. */
    fun animateSelection(items: List<MenuItem>, selectedIndex: Int, animate: Boolean) {
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            item.container.isSelected = selected
            item.label.isSelected = selected
            item.icon.setImageResource(if (selected) item.selectedIconRes else item.defaultIconRes)
            // Any running fade is stopped first, so an old animation cannot finish on top of the
            // new state.
            item.background.animate().cancel()
            if (selected && animate) {
                item.background.alpha = 0f
                item.background.visibility = View.VISIBLE
                animated.add(item.background)
                item.background.animate().alpha(1f).setDuration(200).start()
            } else {
                item.background.alpha = 1f
                // Unselected backgrounds become invisible rather than gone, so they keep their
                // space in the layout.
                item.background.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /** Stops running animations (when the screen goes away). */
    fun cancelAll() {
        animated.forEach { it.animate().cancel() }
        animated.clear()
    }
}
