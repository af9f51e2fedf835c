/*
 * Builds a single 300 ms linear fade that animates a view's alpha from startAlpha up to fully
 * opaque, and returns it as the only animator in the array.
 */
package app.recycler.library.adapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaFadeAnimator(val startAlpha: Float = 0f): BaseAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        return arrayOf(animator)
    }
}
