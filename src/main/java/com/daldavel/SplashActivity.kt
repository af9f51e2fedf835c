/*
 * Splash screen that stores agreement URLs in SpeedCache, gets privacy consent and then opens the
 * main tabs after a delay. The "baidu" channel gets fixed URLs; every other channel fetches them
 * on a main-thread coroutine that runs alongside the consent step. With consent already stored, or
 * once the dialog's agree callback fires, a runnable is posted for three seconds later. That
 * runnable starts MainTabActivity and finishes this screen. onDestroy drops the pending runnable,
 * and the back key is swallowed meanwhile.
 */
package com.daldavel

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.main.app.ui.MainTabActivity
import com.main.app.ui.R
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import core.util.data.local.ChannelHelper
import app.core.common.utils.SpeedCache
import core.config.data.local.PrivacyState
import app.network.http.ApiClient
import core.ui.widget.common.dialog.privacy.PrivacyDialog
import core.ui.widget.common.dialog.privacy.PrivacyDialogListener

class SplashActivity : BaseActivity() {

    /**
     * Only read in the shown code, so the "index" extra is always 0.
     */
    private var index = 0
    private val handler = Handler()

    /**
     * Reads index when it runs, not when posted, and is the callback that onDestroy later removes.
     */
    private val navigateRunnable = Runnable {
        openHome(index)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun setupViews(savedInstanceState: Bundle?) {
        // 初始化协议地址
        initAgreements()

        // The agreement fetch is asynchronous, so the dialog can appear before any URLs are
        // cached.
        if (PrivacyState.isAgreed()) {
            // 已同意：直接进入启动页计时
            scheduleNavigation()
        } else {
            // 未同意：弹窗，同意后初始化 SDK 并计时
            PrivacyDialog.show(this, object : PrivacyDialogListener {
                override fun onAgree() {
                    // Consent is stored before SDK init, so the next launch takes the direct
                    // branch.
                    PrivacyState.setAgreed(true)
                    (BaseApp.appContext as BaseApp).initSdk()
                    scheduleNavigation()
                }

                override fun onDisagree() {
                    // No navigation is scheduled, so refusing simply closes the splash.
                    finish() // 拒绝退出应用
                }
            })
        }
    }

    override fun initData() {}

    private fun initAgreements() {
        // Returns early, so this channel never makes the network request.
        if (ChannelHelper.getChannel(this) == "baidu") {
            SpeedCache.put("privacy_agreement", "https://agreements.example/privacy.html")
            SpeedCache.put("user_agreement", "https://agreements.example/user.html")
            SpeedCache.put("sdk_list_agreement", "https://agreements.example/sdk-list.html")
            SpeedCache.put("detailed_list_agreement", "https://agreements.example/detailed-list.html")
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiClient(1).create()
                val response = api.getAgreementList()
                val data = response.data
                // Any other code or null data leaves the cache untouched. Types 1, 2, 7 and 8 fill
                // the four keys, and a later item with the same type overwrites an earlier one.
                if (response.code == 200 && data != null) {
                    for (item in data) {
                        if (item != null && item.protocolType == 1) {
                            SpeedCache.put("privacy_agreement", item.protocolUrl)
                        }
                        if (item != null && item.protocolType == 2) {
                            SpeedCache.put("user_agreement", item.protocolUrl)
                        }
                        if (item != null && item.protocolType == 7) {
                            SpeedCache.put("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item != null && item.protocolType == 8) {
                            SpeedCache.put("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                // 忽略协议拉取错误
            }
        }
    }

    /**
     * 延迟3秒跳转到首页。
     */
    private fun scheduleNavigation() {
        handler.postDelayed(navigateRunnable, 3000)
    }

    /**
     * 打开首页并关闭启动页
     */
    private fun openHome(index: Int) {
        val intent = Intent(this, MainTabActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        // fromTag 标识来源为启动页
        intent.putExtra("fromTag", 1)
        // If MainTabActivity is already on the stack, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed so the countdown can't be left; other keys keep default handling.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post, so a destroyed splash never opens the home
        // screen.
        handler.removeCallbacksAndMessages(null)
    }
}
