/*
 * Thin wrappers over ImmersionBar: one pads a title view below the status bar, the other turns on
 * dark status-bar text when light is true.
 */
package com.common.base.utils

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarHelper {

    fun applyTitleBar(activity: Activity, view: View) {
        ImmersionBar.with(activity).titleBar(view).init()
    }

    fun setLightMode(activity: Activity, light: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(light).init()
    }
}
