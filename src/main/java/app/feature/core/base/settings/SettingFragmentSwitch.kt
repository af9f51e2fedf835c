package app.feature.core.base.settings

import app.settings.core.base.SwitchState

internal class SettingFragmentSwitch(private val isChecked: Boolean) : () -> Unit {

    /**
     * Writes the captured value into the shared SwitchState instance.
     */
    override fun invoke() {
        val state = SwitchState.getInstance()
        state.setChecked(isChecked)
    }
}
