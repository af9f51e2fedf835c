/*
 * Writes every checkbox toggle straight into SettingsStore's shared boolean value, keeping the
 * stored setting equal to the box.
 */
package com.selnodor.feature.ui.activity

import android.widget.CompoundButton

import common.storage.app.prefs.SettingsStore

object SwitchCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        SettingsStore.getInstance().value = isChecked
    }
}
