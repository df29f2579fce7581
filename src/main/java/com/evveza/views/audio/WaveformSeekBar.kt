/*
 * Custom view that draws one rectangle per waveform value, scaled to the tallest value and centred
 * vertically. Values before the progress fraction use the progress paint.
 */
package com.evveza.views.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The bars of a voice note, the played part drawn in the progress colour. */
class WaveformSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var bars = IntArray(0)
    private var progress = 0f
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    /** The bar heights; [redraw] redraws now. */
    fun setWaveform(waveform: IntArray, redraw: Boolean) {
        bars = waveform
        // With redraw false, the new bars appear at the next invalidate, such as a progress
        // update.
        if (redraw) invalidate()
    }

    /** How much is played, 0 to 1. */
    fun setProgressInPercentage(percent: Float) {
        progress = percent.coerceIn(0f, 1f)
        invalidate()
    }

    fun setWaveProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bars.isEmpty() || width == 0) return
        // At least 1, so all-zero bars don't divide by zero.
        val max = (bars.maxOrNull() ?: 1).coerceAtLeast(1)
        val step = width.toFloat() / bars.size
        bars.forEachIndexed { i, v ->
            val h = height * v / max.toFloat()
            val x = i * step
            // For example, 10 bars at progress 0.35 give i < 3.5, which colours bars 0 to 3.
            val paint = if (i < bars.size * progress) progressPaint else barPaint
            // Each bar spans 60% of its step; with height 100, max 50 and v 25, h is 50 and the
            // bar is drawn from 25 to 75.
            canvas.drawRect(x, (height - h) / 2, x + step * 0.6f, (height + h) / 2, paint)
        }
    }
}
