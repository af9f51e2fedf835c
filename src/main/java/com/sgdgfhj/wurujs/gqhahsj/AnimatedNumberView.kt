/*
 * A TextView that animates a float with ValueAnimator and formats each frame with scale decimals
 * followed by the postfix. Duration, postfix and scale must be set before animateFromTo, which
 * reads them when it builds the animator. The end listener runs whenever that animator ends.
 */
package com.sgdgfhj.wurujs.gqhahsj

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Counts its text from one number to another, with [scale] decimals and a postfix. */
class AnimatedNumberView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var ms = 1000L
    private var postfix = ""
    private var scale = 0
    private var endListener: OnEndListener? = null
    private var animator: ValueAnimator? = null
    /**
     * True only while the animator writes a frame, so its own setText calls do not cancel it.
     */
    private var counting = false

    fun setDuration(ms: Long) {
        this.ms = ms
    }

    fun setPostfixString(s: String) {
        postfix = s
    }

    fun setScaleNumber(n: Int) {
        scale = n
    }

    fun setOnEndListener(l: OnEndListener) {
        endListener = l
    }

    /** Text set from outside stops a running count. */
    override fun setText(text: CharSequence?, type: BufferType?) {
        // cancel also triggers onAnimationEnd, so the end listener still runs after text is set
        // from outside.
        if (!counting) animator?.cancel()
        super.setText(text, type)
    }

    fun animateFromTo(from: String, to: String) {
        this.animator?.cancel()
        // Both strings must parse as floats, or toFloat throws a NumberFormatException.
        val animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat())
        this.animator = animator
        animator.duration = ms
        animator.addUpdateListener {
            counting = true
            // With scale 1 and postfix "%", a frame value of 42.37 shows as 42.4%; the decimal
            // separator follows the default locale.
            text = "%.${scale}f".format(it.animatedValue as Float) + postfix
            counting = false
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endListener?.onEnd()
            }
        })
        animator.start()
    }

    fun interface OnEndListener {
        fun onEnd()
    }
}
