/*
 * Converts dp to pixels, rounding to the nearest pixel; for example, 10.5 dp at density 2 gives
 * 21.
 */
package app.core.common.utils

import android.content.res.Resources

fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
