/*
 * Shows the device count and list that the shared DeviceManager holds from its last scan; this
 * screen never starts a scan itself.
 */
package com.eltevio.zxvcnms.uyryaush.qwteyyas

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.wifi.device.manager.DeviceManager
import com.common.base.utils.StatusBarHelper
import com.eltevio.zxvcnms.uyryaush.clean.ResultActivity
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import org.jetbrains.anko.startActivity

/**
 * 防蹭网检测: the devices found on the current Wi-Fi; handling them opens ResultActivity 7.
 */
class ConnectedDevicesActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_connected_devices

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTitleBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarHelper.setLightMode(this, false)
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }

        // count is captured before the handle button resets the shared deviceCount to zero, so
        // ResultActivity still receives the number that was shown.
        val count = DeviceManager.getInstance().deviceCount
        findViewById<TextView>(R.id.tv_device_count).text = "发现${count}台设备连接当前WiFi"
        // One device per line; an empty list leaves the text empty.
        findViewById<TextView>(R.id.tv_devices).text = DeviceManager.getInstance().devices.joinToString("\n")
        findViewById<TextView>(R.id.tv_handle).setOnClickListener {
            // The reset lasts only until the next DeviceManager scan overwrites deviceCount.
            DeviceManager.getInstance().deviceCount = 0
            startActivity<ResultActivity>("from_statu" to 7, "deviceNum" to count)
            finish()
        }
    }
}
