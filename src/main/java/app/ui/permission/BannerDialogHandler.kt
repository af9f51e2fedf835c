/*
 * Click action that hands PermissionHelper.runWithPermission a block switching the host activity
 * to its third tab.
 */
package app.ui.permission

import app.common.util.permission.PermissionHelper
import app.ui.main.page.permission.WifiFragment
import common.utils.app.helper.ItemClickBinder
import com.main.app.ui.MainTabActivity

class BannerDialogHandler(private val fragment: WifiFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        // The host activity must be a MainTabActivity, or the cast in the block throws
        // ClassCastException.
        PermissionHelper.runWithPermission(fragment.requireActivity()) {
            (fragment.requireActivity() as MainTabActivity).selectThirdTab()
        }
    }
}
