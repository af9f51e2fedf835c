/*
 * Routes a view's clicks to a no-argument action, replacing any earlier click listener.
 */
package common.utils.app.helper

import android.view.View

object ItemClickBinder {

    fun bind(view: View, action: ClickAction) {
        view.setOnClickListener { action.onClick() }
    }

    fun interface ClickAction {
        fun onClick()
    }
}
