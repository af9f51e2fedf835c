package app.wifi.core.manager

import com.wifi.tools.core.WifiItem

/** What WifiScanManager reports to the home tab. */
interface WifiListener {
    fun onLocationDenied()
    fun onWifiListChanged(wifiList: List<WifiItem>?)
    fun onLocationChanged(show: Boolean)
    fun onRefreshWifi()
}

/** Told when the Wi-Fi connection changes. */
interface WifiStateListener {
    fun onWifiStatusChanged(status: String)
}

interface DialogConfirmListener {
    fun onConfirm()
}
