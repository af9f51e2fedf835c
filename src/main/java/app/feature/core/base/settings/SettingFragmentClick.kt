package app.feature.core.base.settings

import app.settings.ui.SettingFragment
import app.tools.core.helper.TimeUtils as UpdateFeedbackApi
import common.utils.app.helper.ItemClickBinder
import common.widget.app.dialog.LoadingDialog

internal class SettingFragmentClick(val fragment: SettingFragment) : ItemClickBinder.ClickAction {

    override fun onClick() {
        // The loading dialog opens only through the feedback dialog's callback, never directly on
        // click.
        UpdateFeedbackApi.runOnActivity(fragment.requireActivity()) { veryNavigationAdd() }
    }

    // Creates the loading dialog on first use, then shows it
    private fun veryNavigationAdd() {
        if (fragment.loadingDialog == null) fragment.loadingDialog = LoadingDialog(fragment.requireActivity(), 0)
        // The cancel listener is set again on every call because the cached dialog is reused
        // across clicks.
        fragment.loadingDialog!!.setOnCancel(SettingFragmentCancel(this))
        fragment.loadingDialog!!.show()
    }
}
