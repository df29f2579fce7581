/*
 * Dims a view while a finger is down on it and restores full opacity when the finger lifts or the
 * gesture is cancelled.
 */
package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback of buttons and cards: the view dims while pressed. [type] picks the strength
 * (1 bottom menu items, 2 buttons and list cards). Returns false, so clicks still happen.
 */
class PressFeedbackListener(private val type: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Type 1 dims to 80% opacity, and every other type dims to 60%.
            MotionEvent.ACTION_DOWN -> v.alpha = if (type == 1) 0.8f else 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        // The event is not consumed, so the view's own click handling still runs.
        return false
    }
}
