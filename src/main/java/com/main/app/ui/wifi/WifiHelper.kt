/*
 * Connects to a scanned network with WifiConfiguration. A saved configuration with the same quoted
 * SSID is enabled as it is. An open network is added without key management. A secured one first
 * asks for its password in a dialog. Every path ends in enable, which selects the network and
 * reports "connecting" to the fragment.
 */
package com.main.app.ui.wifi

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.widget.EditText
import app.ui.main.page.permission.WifiFragment
import com.wifi.tools.core.WifiItem

@SuppressLint("MissingPermission")
object WifiHelper {

    /** Connects to [item]; a secured network without a saved configuration asks for its password first. */
    fun connect(activity: Activity, item: WifiItem, fragment: WifiFragment) {
        val wm = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val config = WifiConfiguration()
        config.SSID = "\"${item.ssid}\""
        // Saved configurations store the SSID with quotes, so the comparison uses the quoted form
        // built on the line above.
        val saved = wm.configuredNetworks?.firstOrNull { it.SSID == config.SSID }
        if (saved != null) {
            enable(wm, saved.networkId, fragment)
        } else if (listOf("WEP", "PSK", "EAP", "SAE").none { item.capabilities.contains(it) }) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            enable(wm, wm.addNetwork(config), fragment)
        } else {
            val input = EditText(activity)
            input.hint = "请输入密码"
            AlertDialog.Builder(activity).setTitle(item.ssid).setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("连接") { _, _ ->
                    config.preSharedKey = "\"${input.text}\""
                    enable(wm, wm.addNetwork(config), fragment)
                }.show()
        }
    }

    private fun enable(wm: WifiManager, networkId: Int, fragment: WifiFragment) {
        wm.enableNetwork(networkId, true)
        // The status is reported straight after the request, whatever enableNetwork returns.
        fragment.onWifiStatusChanged("connecting")
    }
}
