package com.wifi.tools.core

/** One network of the scan; the Wi-Fi list calls ssid its name and isChecked its connected state. */
class WifiItem(val ssid: String?, val capabilities: String, var isChecked: Boolean) {

    val name: String? get() = ssid

    val isConnected: Boolean get() = isChecked
}
