/*
 * Click action for the Wi-Fi fragment that hands PermissionHelper.runWithPermission a block
 * opening WifiCheckActivity from the fragment's host activity.
 */
package app.ui.permission

import app.common.util.permission.PermissionHelper
import app.ui.main.page.permission.WifiFragment
import common.utils.app.helper.ItemClickBinder
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiCheckActivity
import org.jetbrains.anko.startActivity

class ActivityLaunchHandler(private val fragment: WifiFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        PermissionHelper.runWithPermission(fragment.requireActivity()) {
            // Anko's reified startActivity builds an explicit intent for WifiCheckActivity with no
            // extras.
            fragment.requireActivity().startActivity<WifiCheckActivity>()
        }
    }
}
