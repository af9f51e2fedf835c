/*
 * Records the exiting flag in SpeedCache under the key "exiting".
 */
package app.data.local.store

import app.core.common.utils.SpeedCache

object ExitHelper {
    fun setExiting(exiting: Boolean) {
        SpeedCache.put("exiting", exiting)
    }
}
