/*
 * Shows a confirmation screen whose close icon acts like the back key and whose commit button
 * moves on to SplashActivity. The layout comes from getLayoutId and the views are wired in
 * initViews, both overridden from BaseActivity, while initData and onResume add nothing of their
 * own.
 */
package com.calvetec.health.ui

import android.os.Bundle

import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R

import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import org.jetbrains.anko.startActivity

class ConfirmActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_confirm

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initViews(savedInstanceState: Bundle?) {


        // Fits the rl_waste title bar to the status bar, then switches light mode off so the
        // status-bar styling matches this screen.
        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_waste))

        StatusBarHelper.setLightMode(this, false)

        ItemClickBinder.bind(findViewById(R.id.im_finish), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                onBackPressed()
            }
        })

        ItemClickBinder.bind(findViewById(R.id.tv_commit), object : ItemClickBinder.ClickAction {
            override fun onClick() {

                // finish runs after the splash is started, so pressing back there does not return
                // to this screen.
                startActivity<SplashActivity>()
                finish()


            }
        })


    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()

    }

}
