package com.eltevio.zxvcnms.uyryaush.qwteyyas

/**
 * WiFi保镖: the same progress screen over the current network, then ResultActivity 8.
 */
class WifiCheckActivity : WifiShieldActivity() {
    override val screenTitle = "WiFi保镖"
    override val tip = "正在检测网络安全…"
    override val fromStatu = 8
}
