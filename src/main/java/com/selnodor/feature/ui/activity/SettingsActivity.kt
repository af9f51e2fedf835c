/*
 * Hosts the settings screen: initViews wires each row to analytics events, web pages, child
 * activities, the update check and two confirmation flows, and binds a checkbox to a stored
 * boolean. The update row builds a ConfigRequest and hands it to the view model's checkVersion,
 * while checkUpdate observes the view model's config and parses its configValue as JSON into
 * VersionInfo to choose between an update dialog and a toast. Account cancellation goes through
 * deleteDialog and then cancelAccountDialog. Both that flow and privacy revocation end by posting
 * exitRunnable on a main-thread handler, which exits the app after three seconds. Each
 * confirmation dialog is created on first use and reused afterwards.
 */
package com.selnodor.feature.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import com.appmodel.data.viewmodel.AppViewModel
import com.google.gson.Gson
import com.lf.wifi.zyxhwf.R
import com.app.data.bean.ConfigRequest
import com.app.data.model.ConfigResponse
import com.app.data.bean.VersionInfo
import com.umeng.analytics.MobclickAgent
import com.selnodor.feature.ui.base.BaseActivity
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

import app.data.local.store.ExitHelper
import common.storage.app.prefs.SettingsStore
import app.util.AppInfo
import core.util.data.local.ChannelHelper
import common.utils.app.helper.ItemClickBinder
import com.common.base.utils.StatusBarHelper
import app.core.common.utils.ToastHelper
import app.util.VersionComparator
import app.util.ActivityStack
import common.web.app.page.WebLauncher
import common.widget.app.dialog.CancelAccountDialog
import common.widget.app.dialog.RevokeDialog
import app.dialog.widget.custom.UpdateDialog

class SettingsActivity : BaseActivity<AppViewModel>() {
    private lateinit var deleteDialog: CancelAccountDialog
    private lateinit var cancelAccountDialog: CancelAccountDialog
    private lateinit var revokeDialog: RevokeDialog
    private var updateDialog: UpdateDialog? = null
    /**
     * Bound to the main looper so the delayed exit runs on the UI thread. exitRunnable first
     * clears every pending callback on this handler, so if it was posted twice (for example by
     * revoke and then cancel), the first run removes the second and the exit happens once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val exitRunnable = Runnable {
        handler.removeCallbacksAndMessages(null)
        ExitHelper.setExiting(false)
        ActivityStack.instance.exit()
    }

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun initData() {
    }

    /**
     * Registers an observer on config tied to this activity's lifecycle; every emitted
     * ConfigResponse is parsed here, whichever request produced it.
     */
    override fun checkUpdate() {
        val viewModel: AppViewModel? = mViewModel
        if (viewModel != null) {
            viewModel.config.observe(this, Observer { rsp: ConfigResponse ->
                val versionInfo: VersionInfo? = Gson().fromJson<VersionInfo>(
                    rsp.configValue,
                    VersionInfo::class.java
                )
                // Status 1 is the only case that can show the dialog; any other status shows the
                // up-to-date toast. With status 1 but a null VersionInfo or versionId, nothing is
                // shown at all.
                if (rsp.status == 1) {
                    if (versionInfo != null && versionInfo.versionId != null) {
                        // Compares the installed AppInfo.version() with the remote versionId. Only
                        // a true result builds the dialog; otherwise the same up-to-date toast as
                        // for a non-1 status is shown.
                        if (VersionComparator.isNewer(
                                AppInfo.version(),
                                versionInfo.versionId!!
                            )
                        ) {
                            // Only versionId is null-checked above; versionBody, downloadUrl and
                            // mustUpdate are unwrapped with !!, so each must be present in the
                            // JSON whenever a newer version is offered.
                            updateDialog = UpdateDialog(
                                this@SettingsActivity,
                                versionInfo.versionId!!,
                                versionInfo.versionBody!!,
                                versionInfo.downloadUrl!!,
                                versionInfo.mustUpdate!!
                            )
                            // Each newer-version emission builds a fresh UpdateDialog and
                            // overwrites the earlier reference in updateDialog.
                            updateDialog!!.show()
                        } else {
                            ToastHelper.show("您已是最新版本")
                        }
                    }
                } else {
                    ToastHelper.show("您已是最新版本")
                }
            })
        }
    }

    override fun getViewModel(): AppViewModel =
        getViewModel(clazz = AppViewModel::class)
    override fun initViews(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "setting")
        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_top))
        StatusBarHelper.setLightMode(this, false)
        findViewById<TextView>(R.id.tv_title).setText("设置")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // 关于我们
        ItemClickBinder.bind(
            findViewById(R.id.rl_about),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    MobclickAgent.onEvent(this@SettingsActivity, "gywm")
                    startActivity<AboutActivity>()
                }
            })

        // 隐私协议
        ItemClickBinder.bind(
            findViewById(R.id.rl_ys),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    WebLauncher.open(
                        this@SettingsActivity,
                        "privacy_agreement", "隐私政策"
                    )
                }
            })

        // 用户协议
        ItemClickBinder.bind(
            findViewById(R.id.rl_user),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    WebLauncher.open(
                        this@SettingsActivity,
                        "user_agreement", "用户协议"
                    )
                }
            })

        // 意见反馈
        ItemClickBinder.bind(
            findViewById(R.id.rl_fb),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    MobclickAgent.onEvent(this@SettingsActivity, "yjfk")
                    startActivity<FeedbackActivity>()
                }
            })

        // 返回button
        ItemClickBinder.bind(
            findViewById(R.id.iv_back),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    finish()
                }
            })

        // 检查更新
        ItemClickBinder.bind(
            findViewById(R.id.rl_update),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                    // The request carries a fixed app source, the install channel read from
                    // ChannelHelper and the config key, and is passed to mViewModel.checkVersion.
                    val request = ConfigRequest()
                    request.appSource = "zyxhwf"
                    request.channelName = ChannelHelper.getChannel(this@SettingsActivity)
                    request.configKey = "version_message_info"
                    mViewModel.checkVersion(request)
                }
            })

        // 第三方SDK列表
        ItemClickBinder.bind(
            findViewById(R.id.rl_sdk),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    WebLauncher.open(
                        this@SettingsActivity,
                        "sdk_list_agreement", "第三方SDK列表"
                    )
                }
            })

        // 个人信息收集清单
        ItemClickBinder.bind(
            findViewById(R.id.rl_detailed),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    WebLauncher.open(
                        this@SettingsActivity,
                        "detailed_list_agreement", "收集个人信息明示清单"
                    )
                }
            })

        // 注销账号
        ItemClickBinder.bind(
            findViewById(R.id.rl_delete),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    // The isInitialized check keeps one dialog instance for all clicks. The
                    // confirm listener is set again on every click before show, and confirming
                    // opens the second step in cancelAccount.
                    if (!::deleteDialog.isInitialized) {
                        deleteDialog = CancelAccountDialog(this@SettingsActivity, 0)
                    }

                    deleteDialog.setOnDismissListener(object : CancelAccountDialog.ClickAction {
                        override fun onClick() {
                            cancelAccount()
                        }
                    })
                    deleteDialog.show()
                }
            })

        // 撤销用户隐私协议
        ItemClickBinder.bind(
            findViewById(R.id.rl_delete_user),
            object : ItemClickBinder.ClickAction {

                override fun onClick() {
                    // Same lazy single-instance pattern as deleteDialog; the listener is set again
                    // before each show.
                    if (!::revokeDialog.isInitialized) {
                        revokeDialog = RevokeDialog(this@SettingsActivity)
                    }

                    revokeDialog.setOnDismissListener(object : RevokeDialog.ClickAction {
                        override fun onClick() {
                            Toast.makeText(
                                this@SettingsActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // The 3000 ms delay matches the three seconds stated in the toast;
                            // exitRunnable then runs the exit.
                            handler.postDelayed(exitRunnable, 3000)

                        }
                    })
                    revokeDialog.show()
                }
            })

        val cbSwitch = findViewById<CheckBox>(R.id.cb_switch)
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not trigger a write back to SettingsStore; afterwards SwitchCheckedListener
        // keeps the store equal to the box.
        cbSwitch.isChecked = SettingsStore.getInstance().value
        findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener(
            SwitchCheckedListener
        )
    }

    /**
     * Second step of account cancellation. It shows its own CancelAccountDialog instance, separate from
     * deleteDialog, and schedules the same exit as the revoke flow.
     */
    fun cancelAccount() {
        if (!::cancelAccountDialog.isInitialized) {
            cancelAccountDialog = CancelAccountDialog(this, 1)
        }
        cancelAccountDialog.setOnDismissListener(object : CancelAccountDialog.ClickAction {
            override fun onClick() {
                Toast.makeText(
                    this@SettingsActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                // Posts the same exitRunnable instance as the revoke flow, so both paths share one
                // pending exit rather than running two.
                handler.postDelayed(exitRunnable, 3000)
            }
        })
        cancelAccountDialog.show()
    }
}
