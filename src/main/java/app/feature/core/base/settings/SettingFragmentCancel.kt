package app.feature.core.base.settings

import common.widget.app.dialog.LoadingDialog

/** Confirming the first delete dialog opens the fragment's countdown (logout) dialog. */
internal class SettingFragmentCancel(private val click: SettingFragmentClick) : LoadingDialog.ClickAction {
    override fun onClick() = click.fragment.showLogoutDialog()
}
