package app.util

import android.app.Activity

/** Live activities, fed by BaseApp's lifecycle callbacks. */
class ActivityStack {

    val activities = mutableListOf<Activity>()

    fun exit() {
        activities.toList().forEach { it.finish() }
    }

    companion object {
        val instance = ActivityStack()
    }
}
