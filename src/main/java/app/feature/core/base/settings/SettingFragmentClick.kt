package app.feature.core.base.settings

import app.common.core.base.ItemClickBinder
import app.feedback.core.base.UpdateFeedbackApi
import app.widget.core.base.LoadingDialog

internal class SettingFragmentClick(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {

    override fun onClick() {
        // The loading dialog opens only through the feedback dialog's callback, never directly on
        // click.
        UpdateFeedbackApi.showFeedbackDialog(fragment.requireActivity()) { veryNavigationAdd() }
    }

    // Creates the loading dialog on first use, then shows it
    private fun veryNavigationAdd() {
        if (fragment.viewCache == null) fragment.viewCache = LoadingDialog(fragment.requireActivity(), 0)
        // The cancel listener is set again on every call because the cached dialog is reused
        // across clicks.
        fragment.viewCache!!.setOnCancel(SettingFragmentCancel(this))
        fragment.viewCache!!.show()
    }
}
