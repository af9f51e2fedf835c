package com.calvetec.health.ui

import android.os.Bundle

import com.calvetec.health.app.base.BaseActivity
import com.lf.wifi.zyxhwf.R

import app.common.ui.helper.BannerHelper
import app.common.ui.helper.ItemClickBinder
import nav.common.activity.internals.ActivityNav

/**
 * Confirmation screen whose commit button restarts the flow at SplashActivity.
 */
class ConfirmActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_confirm

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initViews(savedInstanceState: Bundle?) {


        BannerHelper.attach(this, findViewById(R.id.rl_waste))

        BannerHelper.setEnabled(this, false)

        ItemClickBinder.bind(findViewById(R.id.im_finish), object : ItemClickBinder.ClickAction() {
            override fun onClick() {
                onBackPressed()
            }
        })

        ItemClickBinder.bind(findViewById(R.id.tv_commit), object : ItemClickBinder.ClickAction() {
            override fun onClick() {

                // Finishing after the start removes this screen, so Back from the splash does not
                // return here.
                ActivityNav.start(this@ConfirmActivity, SplashActivity:: class.java)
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
