package app.ui.main.page.permission

import app.wifi.core.manager.WifiScanManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** Pulling the home list rescans the Wi-Fi networks. */
class RefreshHandler(private val deviceManager: DeviceManager) : OnRefreshListener {
    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        WifiScanManager.refresh(deviceManager.requireContext(), deviceManager.wifiListener)
    }
}
