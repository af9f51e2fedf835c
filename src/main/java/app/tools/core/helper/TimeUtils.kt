package app.tools.core.helper

import android.app.Activity

object TimeUtils {

    fun runOnActivity(activity: Activity, block: () -> Unit) {
        activity.runOnUiThread(block)
    }

    // Both values in seconds; the result is whole days.
    fun daysBetween(end: Long, start: Long): Long = (end - start) / (24 * 60 * 60)
}
