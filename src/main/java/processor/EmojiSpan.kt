/*
 * Redraws a text range at a fixed pixel size in place of the text's own size, so emoji can be
 * larger than the text around them.
 */
package processor

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the emoji it covers [size] px high, its bottom on the line's bottom (alignment 0) or on
 * the baseline (1).
 */
class EmojiSpan(
    @JvmField val size: Int,
    @JvmField val alignment: Int,
) : ReplacementSpan() {

    /**
     * The paint is copied, so the view's own paint keeps its text size.
     */
    private fun emojiPaint(paint: Paint) = Paint(paint).apply { textSize = size.toFloat() }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val emojiPaint = emojiPaint(paint)
        if (fm != null) {
            val metrics = emojiPaint.fontMetricsInt
            // The line's metrics can only grow: the span makes the line tall enough for the larger
            // emoji and never makes it shorter.
            fm.ascent = minOf(fm.ascent, metrics.ascent)
            fm.top = minOf(fm.top, metrics.top)
            fm.descent = maxOf(fm.descent, metrics.descent)
            fm.bottom = maxOf(fm.bottom, metrics.bottom)
        }
        return Math.round(emojiPaint.measureText(text, start, end))
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val emojiPaint = emojiPaint(paint)
        // Bottom alignment raises the baseline by the emoji's descent, so the emoji's lowest point
        // sits on the line bottom.
        val baseline = if (alignment == 1) y.toFloat() else bottom - emojiPaint.descent()
        canvas.drawText(text, start, end, x, baseline, emojiPaint)
    }
}
