/*
 * Each pull calls WifiScanManager.refresh with the fragment's context and its wifiListener, and
 * that listener receives the new scan.
 */
package app.ui.main.page.permission

import app.wifi.core.manager.WifiScanManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** Pulling the home list rescans the Wi-Fi networks. */
class RefreshHandler(private val fragment: WifiFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        // requireContext() throws if the fragment is detached when the pull arrives.
        WifiScanManager.refresh(fragment.requireContext(), fragment.wifiListener)
    }
}
