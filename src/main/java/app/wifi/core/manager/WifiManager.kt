/*
 * Reads the connection through BaseApp.appContext; it counts as connected only when Wi-Fi is on
 * and the network id is not -1.
 */
package app.wifi.core.manager

import android.content.Context
import com.mvnjak.dlfjja.ejwiasdf.BaseApp

object WifiManager {

    /** The current connection read from Android's WifiManager. */
    fun getConnectionInfo(): WifiConnectionInfo {
        val wm = BaseApp.appContext.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        val info = wm.connectionInfo
        return WifiConnectionInfo(wm.isWifiEnabled && info != null && info.networkId != -1, info?.ssid)
    }
}
