package app.feature.core.base.settings

import common.storage.app.prefs.SettingsStore

internal class SettingFragmentSwitch(private val isChecked: Boolean) : () -> Unit {

    /**
     * Writes the captured value into the shared SettingsStore instance.
     */
    override fun invoke() {
        val state = SettingsStore.getInstance()
        state.value = isChecked
    }
}
