/*
 * A progress screen whose title, tip and result code come from three open properties, so a
 * subclass can reuse it with other values. initView shows the current SSID, counts an
 * AnimatedNumberView from 0 to 100% over 3 s, and when the count ends opens ResultActivity with
 * fromStatu and closes.
 */
package com.eltevio.zxvcnms.uyryaush.qwteyyas

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import appcore.lifecycle.activity.guard.ActivityGuard
import com.common.base.utils.StatusBarHelper
import com.eltevio.zxvcnms.uyryaush.clean.ResultActivity
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import com.sgdgfhj.wurujs.gqhahsj.AnimatedNumberView
import org.jetbrains.anko.startActivity

/**
 * 信号增强: a short progress over the current Wi-Fi, then ResultActivity 6.
 */
open class WifiShieldActivity : BaseActivity() {

    /**
     * These are open so WifiCheckActivity can supply its own values; they are read in initView,
     * after the subclass has been constructed.
     */
    open val screenTitle = "信号增强"
    open val tip = "正在增强WiFi信号…"
    open val fromStatu = 6

    override fun getLayoutId(): Int = R.layout.activity_wifi_progress

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTitleBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarHelper.setLightMode(this, false)
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_common_title).text = screenTitle
        findViewById<TextView>(R.id.tv_progress_tip).text = tip
        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The system returns the SSID in quotes, and trim removes them; if there is no connection
        // info the text is null and the view stays empty.
        findViewById<TextView>(R.id.tv_wifi_name).text = wifi.connectionInfo?.ssid?.trim('"')

        val progress = findViewById<AnimatedNumberView>(R.id.natv)
        progress.setDuration(3000L)
        progress.setPostfixString("%")
        progress.setOnEndListener {
            // The count can finish after the user has already left with back; runIfAlive then
            // skips starting ResultActivity.
            ActivityGuard.runIfAlive(this) {
                startActivity<ResultActivity>("from_statu" to fromStatu)
                finish()
            }
        }
        progress.animateFromTo("0", "100")
    }
}
