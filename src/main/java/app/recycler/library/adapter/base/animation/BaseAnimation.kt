/*
 * Contract for item animations: given a view, return the animators to run on it.
 */
package app.recycler.library.adapter.base.animation

import android.animation.Animator
import android.view.View

interface BaseAnimation {

    /**
     * 返回动画列表
     */
    fun createAnimators(view: View): Array<Animator>
}
