package app.feature.core.base.settings

import app.settings.ui.SettingFragment
import app.tools.core.helper.TimeUtils
import common.utils.app.helper.ItemClickBinder
import common.widget.app.dialog.CancelAccountDialog

internal class SettingFragmentClick(val fragment: SettingFragment) : ItemClickBinder.ClickAction {

    override fun onClick() {
        // The delete dialog opens through runOnActivity, on the activity's UI thread, not directly on
        // click.
        TimeUtils.runOnActivity(fragment.requireActivity()) { showCancelDialog() }
    }

    // Creates the delete dialog on first use, then shows it
    private fun showCancelDialog() {
        if (fragment.deleteDialog == null) fragment.deleteDialog = CancelAccountDialog(fragment.requireActivity(), 0)
        // The cancel listener is set again on every call because the cached dialog is reused
        // across clicks.
        fragment.deleteDialog!!.setOnCancel(SettingFragmentCancel(this))
        fragment.deleteDialog!!.show()
    }
}
