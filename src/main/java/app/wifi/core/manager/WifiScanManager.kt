/*
 * Keeps one WifiListener and one application context, and reports scan results to them. init
 * registers a receiver for scan-result and network-state broadcasts once per application context.
 * It then either reports a denied permission, or reports whether Wi-Fi is on and, if it is, starts
 * a scan and reports the current list. Every later broadcast reports the list again; a
 * network-state broadcast first sends its state to stateListener. refresh calls onRefreshWifi
 * before repeating init.
 */
package app.wifi.core.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import app.common.util.permission.PermissionHelper
import com.wifi.tools.core.WifiItem
import android.net.wifi.WifiManager as AndroidWifiManager

/**
 * Scans with Android's WifiManager: reports a missing location permission, Wi-Fi on or off, the
 * networks found (the connected one checked) and, to [stateListener], connection changes.
 */
@SuppressLint("MissingPermission")
object WifiScanManager {

    var stateListener: WifiStateListener? = null
    private var listener: WifiListener? = null
    private var context: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AndroidWifiManager.NETWORK_STATE_CHANGED_ACTION) {
                val info = intent.getParcelableExtra<NetworkInfo>(AndroidWifiManager.EXTRA_NETWORK_INFO)
                stateListener?.onWifiStatusChanged(info?.state.toString())
            }
            reportList()
        }
    }

    fun init(context: Context, listener: WifiListener) {
        this.listener = listener
        // Comparing with the stored application context means repeated init calls only replace the
        // listener and do not register the receiver again.
        if (this.context != context.applicationContext) {
            this.context = context.applicationContext
            val filter = IntentFilter(AndroidWifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            filter.addAction(AndroidWifiManager.NETWORK_STATE_CHANGED_ACTION)
            context.applicationContext.registerReceiver(receiver, filter)
        }
        if (!PermissionHelper.hasPermissions(context)) {
            listener.onLocationDenied()
            return
        }
        val enabled = wifiManager().isWifiEnabled
        listener.onLocationChanged(enabled)
        if (enabled) {
            wifiManager().startScan()
            reportList()
        }
    }

    /** A rescan asked for by pulling the list. */
    fun refresh(context: Context, listener: WifiListener) {
        listener.onRefreshWifi()
        init(context, listener)
    }

    /**
     * init must have run first; until then context is null and the !! throws.
     */
    private fun wifiManager() = context!!.getSystemService(Context.WIFI_SERVICE) as AndroidWifiManager

    private fun reportList() {
        if (!PermissionHelper.hasPermissions(context!!)) return
        // The connected SSID comes back in quotes, as "Home" with the quotes included, so
        // stripping them lets it match the bare SSID of a scan result.
        val connected = wifiManager().connectionInfo?.ssid?.replace("\"", "")
        // Empty SSIDs are dropped, and only the first result for each SSID is kept, so two access
        // points both named Home give one item.
        val items = wifiManager().scanResults.orEmpty().filter { it.SSID.isNotEmpty() }.distinctBy { it.SSID }
            .map { WifiItem(it.SSID, it.capabilities, it.SSID == connected) }
        listener?.onWifiListChanged(items)
    }
}
