/*
 * Draws a grey 270° track with a blue arc over it. Both start at 135°, the lower left, and sweep
 * clockwise. setProgress animates the stored progress, and each frame redraws the view.
 */
package com.custom.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A 270° gauge arc filled in proportion to progress out of MAX.
 */
class GaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    /**
     * Animates the gauge from one value to another over 500 ms.
     */
    fun setProgress(from: Float, to: Float) {
        // Cancelling the running animator stops two animations from writing progress at the same
        // time.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 500
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is a twelfth of the width and the oval is inset by that much, so a 240 px
        // view gets a 20 px stroke and an oval from 20 to 220.
        val stroke = width / 12f
        paint.strokeWidth = stroke
        rect.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = Color.parseColor("#D9DBEF")
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = Color.parseColor("#1E6FFF")
        // Progress is clamped to 0..MAX, so 50 sweeps 135°, while values below 0 or above 100 draw
        // as empty or full.
        canvas.drawArc(rect, 135f, 270f * progress.coerceIn(0f, MAX) / MAX, false, paint)
    }

    companion object {
        const val MAX = 100f
    }
}
