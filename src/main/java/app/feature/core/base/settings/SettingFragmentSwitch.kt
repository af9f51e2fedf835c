package app.feature.core.base.settings

import common.storage.app.prefs.SettingsStore as SwitchState

internal class SettingFragmentSwitch(private val isChecked: Boolean) : () -> Unit {

    /**
     * Writes the captured value into the shared SwitchState instance.
     */
    override fun invoke() {
        val state = SwitchState.getInstance()
        state.value = isChecked
    }
}
