package app.feature.core.base.settings

import common.widget.app.dialog.CancelAccountDialog

/** Confirming the first delete dialog opens the fragment's countdown (logout) dialog. */
internal class SettingFragmentCancel(private val click: SettingFragmentClick) : CancelAccountDialog.ClickAction {
    override fun onClick() = click.fragment.showLogoutDialog()
}
