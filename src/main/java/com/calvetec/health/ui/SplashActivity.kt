/*
 * Shows a splash screen that opens BatteryStatusActivity three seconds after its views are set up,
 * then finishes itself. The delayed step is posted on a Handler owned by the activity. onDestroy
 * clears that Handler's queue, so a splash closed early through the close icon or back key never
 * launches the next screen afterwards.
 */
package com.calvetec.health.ui

import android.os.Bundle
import android.os.Handler

import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R

import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * posted runnable runs on that same thread.
     */
    private val handler = Handler()

    override fun onDestroy() {
        super.onDestroy()

        handler.removeCallbacksAndMessages(null)
    }

    override fun initViews(savedInstanceState: Bundle?) {


        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_waste))

        StatusBarHelper.setLightMode(this, false)

        ItemClickBinder.bind(findViewById(R.id.im_finish), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                onBackPressed()
            }
        })

        // The delay is 3000 ms. Finishing after the start keeps the splash out of the back stack.
        handler.postDelayed(object : Runnable {
            override fun run() {
                startActivity<BatteryStatusActivity>()
                finish()

            }
        }, 3000)


    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()

    }

}
