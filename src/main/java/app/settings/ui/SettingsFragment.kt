/*
 * Builds a settings screen: it restores one saved toggle from SettingsStore and keeps it updated,
 * shows the days since a stored start time, expands and collapses a protocol section, and sends
 * row taps to activities or web pages. All view wiring is done in setupViews, and every tap
 * handler runs through TimeUtils.runOnActivity with the host activity. The revoke row opens a
 * reused RevokeDialog. Confirming it schedules exitRunnable on a main-looper handler three seconds
 * later, and that runnable closes the app through ActivityStack. protocolExpanded and revokeDialog
 * are the mutable state kept between taps.
 */
package app.settings.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.selnodor.feature.ui.activity.AboutActivity
import com.selnodor.feature.ui.activity.FeedbackActivity
import com.lf.wifi.zyxhwf.R
import com.appmodel.data.viewmodel.AppViewModel
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.ui.page.main.base.BaseFragment
import common.web.app.page.WebLauncher
import common.widget.app.dialog.RevokeDialog
import app.core.common.utils.SpeedCache
import app.util.ActivityStack
import common.utils.app.helper.ItemClickBinder
import common.storage.app.prefs.SettingsStore
import app.data.local.store.ExitHelper
import app.tools.core.helper.TimeUtils

class SettingsFragment : BaseFragment<AppViewModel>() {
    /**
     * The toggle assumes the details start hidden. Each header tap reads this flag to pick the
     * branch and then inverts it, so the first tap shows the details.
     */
    var protocolExpanded = false
    /**
     * Created on the first revoke tap and reused on later taps, so repeated taps do not build new
     * dialogs.
     */
    private var revokeDialog: RevokeDialog? = null

    /**
     * Bound to the main looper, so the delayed exitRunnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper, so the exit happens on the UI thread. It clears every
     * pending callback on this handler first, so extra runs posted by repeated revokes are dropped
     * once the first one fires.
     */
    private val exitRunnable = Runnable {
        handler.removeCallbacksAndMessages(null)
        ExitHelper.setExiting(false)
        ActivityStack.instance.exit()
    }

    override fun getLayoutId() = R.layout.settings_fragment

    override fun createViewModel(): AppViewModel = getViewModel<AppViewModel>()

    override fun initData() {}

    override fun startObserve() {}


    override fun setupViews() {
        // Both flags are written as true each time the view is set up, not only on the first run.
        SpeedCache.put("isFirst", true)
        SpeedCache.put("isFirst1", true)
        val cbSwitch:CheckBox=requireView().findViewById(R.id.cb_switch)
        val settings=SettingsStore.getInstance()
        // Set before attaching the listener, so restoring the saved state does not write it back
        // through the listener.
        cbSwitch.isChecked=settings.value
        cbSwitch.setOnCheckedChangeListener { _, b ->
            TimeUtils.runOnActivity(requireActivity()){
                // Saves the new checked state through the same singleton that supplied the initial
                // value.
                SettingsStore.getInstance().value = b
            }
        }

        //使用天数
        val sTime=SpeedCache.getLong("first_time")
        // The current time in seconds is passed with the stored first_time to daysBetween, so both
        // values need to use the same unit.
        val eTime= System.currentTimeMillis() / 1000
        val tvDays:AppCompatTextView=requireView().findViewById(R.id.tv_day)
        val daysBetween=TimeUtils.daysBetween(eTime,sTime)
        // The label is the day count followed by the character for days.
        tvDays.text="${daysBetween}天"

        //展开/收起说明
        val llProtocol:RelativeLayout=requireView().findViewById(R.id.ll_protocol)
        llProtocol.setOnClickListener {
            if (protocolExpanded){
                val llProtocolInfo:LinearLayoutCompat=requireView().findViewById(R.id.ll_protocol_info)
                llProtocolInfo.visibility=View.GONE
                val imState:AppCompatImageView=requireView().findViewById(R.id.im_state)
                imState.setImageResource(R.mipmap.icon_down_bg)
            } else {
                val llProtocolInfo:LinearLayoutCompat=requireView().findViewById(R.id.ll_protocol_info)
                llProtocolInfo.visibility=View.VISIBLE
                val imState:AppCompatImageView=requireView().findViewById(R.id.im_state)
                imState.setImageResource(R.mipmap.icon_up_bg)
            }
            // Inverted after the views change. For example, starting from false, one tap shows
            // ll_protocol_info with the up icon and stores true, and a second tap hides it again
            // with the down icon.
            protocolExpanded = !protocolExpanded
        }

        //关于我们
        val rlAbout:RelativeLayout=requireView().findViewById(R.id.rl_about)
        ItemClickBinder.bind(rlAbout, object : ItemClickBinder.ClickAction {
            override fun onClick() {
                TimeUtils.runOnActivity(requireActivity()) {
                    MobclickAgent.onEvent(requireActivity(),"gywm")
                    startActivity<AboutActivity>()
                }
            }
        })

        //隐私政策
        ItemClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_ys), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                // The key names the page for WebLauncher, and the second argument is the title
                // shown for it.
                TimeUtils.runOnActivity(requireActivity()) { WebLauncher.open(requireActivity(), "privacy_agreement", "隐私政策") }
            }
        })

        //用户协议
        ItemClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_user), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                TimeUtils.runOnActivity(requireActivity()) { WebLauncher.open(requireActivity(), "user_agreement", "用户协议") }
            }
        })

        //问题反馈
        ItemClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_feedback), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                TimeUtils.runOnActivity(requireActivity()) {
                    MobclickAgent.onEvent(requireActivity(),"yjfk")
                    startActivity<FeedbackActivity>()
                }
            }
        })

        //第三方SDK
        ItemClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                // Opens the third-party SDK list page in the same way as the privacy and user
                // agreement rows.
                TimeUtils.runOnActivity(requireActivity()) { WebLauncher.open(requireActivity(), "sdk_list_agreement", "第三方SDK列表") }
            }
        })

        //收集用户信息
        ItemClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                TimeUtils.runOnActivity(requireActivity()) { WebLauncher.open(requireActivity(), "detailed_list_agreement", "收集个人信息明示清单") }
            }
        })

        //撤销用户协议
        ItemClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                TimeUtils.runOnActivity(requireActivity()) {
                    // Lazy creation means the dialog is tied to the activity that was current at
                    // the first tap.
                    if (revokeDialog == null) {
                        revokeDialog = RevokeDialog(requireActivity())
                    }

                    // The listener is attached again on every tap, including taps that reuse the
                    // dialog from an earlier one.
                    revokeDialog!!.setOnRevokeListener(object : RevokeDialog.OnRevokeListener {
                        override fun onRevoke() {
                            Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // The 3000 ms delay matches the three seconds announced in the toast.
                            // Each confirmation posts another exitRunnable.
                            handler.postDelayed(exitRunnable, 3000)
                        }
                    })
                    // Shown only after the listener is attached, so a revoke always has a listener
                    // to reach.
                    revokeDialog!!.show()
                }
            }
        })
    }

}
