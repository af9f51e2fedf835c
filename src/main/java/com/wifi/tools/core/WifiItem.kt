package com.wifi.tools.core

/** One network of the scan; the Wi-Fi list calls ssid its name and isChecked its connected state. */
class WifiItem(var ssid: String?, val capabilities: String = "", var isChecked: Boolean = false) {

    val name: String? get() = ssid

    val isConnected: Boolean get() = isChecked
}
