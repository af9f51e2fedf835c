/*
 * Click action bound by WifiFragment that reads DeviceManager's device count before deciding
 * between a toast and ConnectedDevicesActivity.
 */
package app.ui.main.page.permission

import app.core.common.utils.ToastHelper
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import common.utils.app.helper.ItemClickBinder
import org.jetbrains.anko.support.v4.startActivity
import app.wifi.device.manager.DeviceManager

/** ll_rubbing_net: the devices on the Wi-Fi, when any were counted. */
class RubbingNetClickHandler(private val fragment: WifiFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        // A count of zero, or any negative count, shows the toast and opens no screen.
        if (DeviceManager.getInstance().deviceCount <= 0) {
            ToastHelper.show("暂无蹭网设备")
        } else {
            fragment.startActivity<ConnectedDevicesActivity>()
        }
    }
}
