/*
 * Runs the block only while the activity is neither finishing nor destroyed.
 */
package appcore.lifecycle.activity.guard

import android.app.Activity

object ActivityGuard {

    fun runIfAlive(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            block()
        }
    }
}
