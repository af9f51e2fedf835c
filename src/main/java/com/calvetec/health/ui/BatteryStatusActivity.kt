/*
 * Shows the device's battery status by observing two LiveData streams from BatteryViewModel.
 * chargeState switches the percentage and mode labels between two fixed text sets, and batteryInfo
 * fills in health, charge count, voltage, temperature and current. Both observers share the
 * batteryPercent field, so the charge-state labels reuse whatever percentage batteryInfo last
 * stored.
 */
package com.calvetec.health.ui

import android.content.Context
import com.lf.wifi.zyxhwf.R
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.charge.status.viewmodel.BatteryViewModel
import kotlinx.android.synthetic.main.activity_battery_status.*
import com.common.base.utils.StatusBarHelper
import app.core.common.utils.SpeedCache
import kotlin.math.abs

class BatteryStatusActivity : BaseActivity() {
    // Layout resource ID
    override fun getLayoutId(): Int
        = R.layout.activity_battery_status


    /**
     * Holds -1 until batteryInfo first reports, so that first report passes the change check and
     * fills the views.
     */
    private var batteryPercent = -1

    private var charging = false


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTitleBar(this, rl_waste)
        StatusBarHelper.setLightMode(this, false)

        // ViewModelProviders.of(this) scopes the view model to this activity, so both observers
        // below share one instance.
        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        viewModel.chargeState.observe(this, Observer {
            charging = it.isConnected

            if (charging) {
                tv_number.text = "$batteryPercent%"
                tv_number_tip.text = "\u6b63\u5728\u5145\u7535\uff1a"
                tv_cdfs.text = "\u5145\u7535\u4e2d"
            } else {
                tv_number.text = "$batteryPercent%"
                tv_number_tip.text = "\u6b63\u5728\u653e\u7535\uff1a"
                tv_cdfs.text = "\u653e\u7535\u4e2d"
            }
        })

        viewModel.batteryInfo.observe(this, Observer {
            // Views refresh only when the percentage changes, so a report with new voltage or
            // temperature but the same percentage is ignored.
            if (batteryPercent !=it.percent){
                batteryPercent = it.percent
                // GOOD and COLD each get their own label, and every other health code falls to the
                // third label.
                if (it.batteryHealth==BatteryManager.BATTERY_HEALTH_GOOD){
                    tv_state.text = "\u4f18\u79c0"
                    tv_dcjkd.text = "\u4f18\u79c0"
                }else if (it.batteryHealth==BatteryManager.BATTERY_HEALTH_COLD){
                    tv_state.text = "\u826f\u597d"
                    tv_dcjkd.text = "\u826f\u597d"
                }else{
                    tv_state.text = "\u8f83\u5dee"
                    tv_dcjkd.text = "\u8f83\u5dee"
                }
                tv_cdcs.text = "${SpeedCache.getLong("open_power_charging_count")}\u6b21"
                tv_dcdy.text = it.batteryVoltage
                tv_dcwd.text = "${it.batteryTem}\u00b0C"
                val manager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // CURRENT_NOW is in microamperes, so dividing by 1000 gives truncated
                    // milliamperes and abs drops the sign: -450000 shows as 450mA.
                    val current: Long = manager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                    tv_dl.text = "${abs(current / 1000)}mA"
                }

            }
        })

        im_finish.setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
