/*
 * Persists whether the user has agreed as one SpeedCache boolean flag.
 */
package core.config.data.local

import app.core.common.utils.SpeedCache

object PrivacyState {

    fun isAgreed(): Boolean = SpeedCache.getBoolean("privacy_agreed")

    fun setAgreed(agreed: Boolean) {
        SpeedCache.put("privacy_agreed", agreed)
    }
}
