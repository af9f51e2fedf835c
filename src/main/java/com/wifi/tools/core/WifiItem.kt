package com.wifi.tools.core

/** One network of the scan: its ssid, its security, and whether it is the connected one. */
class WifiItem(val ssid: String?, val capabilities: String, var isChecked: Boolean)
