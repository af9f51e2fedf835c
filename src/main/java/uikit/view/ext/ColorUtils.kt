/*
 * Sets a TextView's text color from a color int.
 */
package uikit.view.ext

import android.widget.TextView

object ColorUtils {

    fun applyColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
