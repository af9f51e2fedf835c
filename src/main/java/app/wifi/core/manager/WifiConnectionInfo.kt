/*
 * A connection snapshot: whether connected, and a possibly null SSID.
 */
package app.wifi.core.manager

class WifiConnectionInfo(private val connected: Boolean, private val ssid: String?) {

    fun isConnected(): Boolean = connected

    fun getSsid(): String? = ssid
}
