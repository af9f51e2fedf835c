package app.ui.permission

import app.common.util.permission.PermissionHelper
import app.view.click.common.ItemClickBinder
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiCheckActivity
import navigation.core.common.internal.ActivityNav

class ActivityLaunchHandler(private val deviceManager: DeviceManager) : ItemClickBinder.ClickAction {
    override fun onClick() {
        // WifiCheckActivity starts, with no extras, only if runWithPermission runs this block.
        PermissionHelper.runWithPermission(deviceManager.requireActivity()) {
            ActivityNav.startActivity(deviceManager.requireActivity(), WifiCheckActivity::class.java, emptyArray())
        }
    }
}
