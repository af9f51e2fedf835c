/*
 * Shows a camera QR scanner and passes any decoded, non-empty text to WebActivity under the
 * "result" extra. The ZBarView found by R.id.mZBarView follows the activity lifecycle: it gets two
 * calls in onStart, one in onStop and one in onDestroy. initData sets up the title bar, the back
 * button and the scan delegate that handles each result.
 */
package com.eltevio.zxvcnms.uyryaush.clean

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.common.base.utils.StatusBarHelper
import app.core.common.utils.ToastHelper
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R

import me.jessyan.autosize.utils.LogUtils

import org.jetbrains.anko.startActivity

class ScanActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.usl_activity_scan_qrcode
    }

    override fun initView() {

    }

    override fun onDestroy() {
        // This call on the scanner view runs before super.onDestroy(), so the view is handled
        // while the activity still holds it.
        findViewById<ZBarView>(R.id.mZBarView).キ亾キ고()
        super.onDestroy()

    }

    override fun onStart() {
        super.onStart()
        // These two calls run in this order each time the activity becomes visible, after
        // super.onStart().
        findViewById<ZBarView>(R.id.mZBarView).亾キ꾸キキ고꾸亾()

        findViewById<ZBarView>(R.id.mZBarView).꾸キ亾고꾸고꾸고亾()
    }

    override fun onStop() {
        // This pairs with onStart and runs before super.onStop() each time the screen leaves view.
        findViewById<ZBarView>(R.id.mZBarView).고꾸꾸고キ고キキ亾()

        super.onStop()
    }

    override fun initData(savedInstanceState: Bundle?) {

        val rlTitle = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarHelper.applyTitleBar(this, rlTitle)
        StatusBarHelper.setLightMode(this, false)

        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }

        findViewById<ZBarView>(R.id.mZBarView).setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeOpenCameraError() {
                LogUtils.e("打开相机出错")
            }

            override fun onScanQRCodeSuccess(result: String?) {
                LogUtils.e("扫描结果===$result")
                // A null or empty result shows a toast. Any other text, whether or not it is a
                // URL, is passed on, and WebActivity decides whether to load it or show it.
                if (result != null && result.isNotEmpty()) {
                    this@ScanActivity.startActivity<WebActivity>("result" to result)
                } else {
                    ToastHelper.show("识别失败")
                }
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
        })

    }


}
