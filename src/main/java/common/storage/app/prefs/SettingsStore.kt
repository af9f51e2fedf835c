/*
 * Exposes one persisted boolean switch; reads and writes go straight to SpeedCache, so no value is
 * held in memory.
 */
package common.storage.app.prefs

import app.core.common.utils.SpeedCache

class SettingsStore {

    var value: Boolean
        get() = SpeedCache.getBoolean("settings_switch")
        set(v) = SpeedCache.put("settings_switch", v)

    companion object {
        private val store = SettingsStore()

        fun getInstance(): SettingsStore = store
    }
}
