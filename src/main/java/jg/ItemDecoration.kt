/*
 * A RecyclerView decoration that adds a fixed gap under every row, the last row included.
 */
package jg

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space below each row of a history list. */
class ItemDecoration(private val spacePx: Int = 8) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // spacePx is in pixels, so 8 means 8 px at any screen density; the other sides stay 0.
        outRect.bottom = spacePx
    }
}
