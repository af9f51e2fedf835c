/*
 * Builds the settings screen and handles its update-check and account-deletion flows. initViews
 * looks up every widget through findViewByIdCached, fills in the title and version text, and hands
 * each settings row a click listener that receives this fragment. checkUpdate observes the view
 * model's response, parses its configValue JSON into a VersionInfo, and either opens an
 * UpdateDialog or shows a toast. showLogoutDialog starts the countdown dialog, whose callback
 * schedules exitRunnable on mainHandler. The view cache is cleared in onDestroyView, so a
 * recreated layout is searched again.
 */
package app.settings.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.lf.wifi.zyxhwf.R
import com.app.data.model.ConfigResponse
import com.app.data.bean.VersionInfo
import com.appmodel.data.viewmodel.AppViewModel
import com.umeng.analytics.MobclickAgent

import org.koin.androidx.viewmodel.ext.android.getViewModel

import common.widget.app.dialog.CancelAccountDialog
import common.storage.app.prefs.SettingsStore
import app.dialog.widget.custom.UpdateDialog
import app.tools.core.helper.TimeUtils
import ad.standin.AdSlot
import app.data.local.store.ExitHelper
import app.ui.page.main.base.BaseFragment
import app.util.AppInfo
import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import app.core.common.utils.SpeedCache
import app.core.common.utils.ToastHelper
import app.util.VersionComparator
import app.util.ActivityStack
import app.feature.core.base.settings.SettingFragmentClick
import app.feature.core.base.settings.SettingFragmentSwitch

class SettingFragment : BaseFragment<AppViewModel?>() {
    /**
     * Maps view ids to views already found. It is created on first lookup and emptied by
     * clearViewCache.
     */
    var viewCache: HashMap<Int, View?>? = null

    var settingsStore: SettingsStore? = null

    /*-------------Dialog-------------*/
    var deleteDialog: CancelAccountDialog? = null
    /**
     * Replaced with a new dialog each time checkUpdate finds a newer version.
     */
    var updateDialog: UpdateDialog? = null
    /**
     * Created on the first showLogoutDialog call and reused after that; only its callback is set
     * again on each call.
     */
    var logoutDialog: CancelAccountDialog? = null

    /*-------------Dialog-------------*/
    var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Clears every pending callback on mainHandler before exiting, so a second queued copy of this
     * runnable cannot run again after the first has started.
     */
    val exitRunnable = Runnable {
        mainHandler.removeCallbacksAndMessages(null)
        ExitHelper.setExiting(false)
        ActivityStack.instance.exit()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun initViews() {
        SpeedCache.put("isFirst", true)
        SpeedCache.put("isFirst1", true)
        // 用户进入设置页面
        MobclickAgent.onEvent(requireActivity(), "setting")
        // Every !! in initViews throws if the root view does not exist yet or the id is missing,
        // so this must run after the fragment's view is created.
        AdSlot.show(requireActivity(), findViewByIdCached<FrameLayout>(R.id.fl_g_a)!!)
        StatusBarHelper.applyTitleBar(requireActivity(), findViewByIdCached<RelativeLayout>(R.id.rl_top)!!)
        StatusBarHelper.setLightMode(requireActivity(), false)
        val title = findViewByIdCached<TextView>(R.id.tv_title)
        title!!.text = "设置"
        val back = findViewByIdCached<ImageView>(R.id.iv_back)
        back!!.setOnClickListener( object : View.OnClickListener  {
            override fun onClick(v: View) {
                requireActivity().finish()
            }
        })

        // 获取版本号
        val version = findViewByIdCached<TextView>(R.id.tv_version)
        // For example, a version of 2.1.0 is shown as "V 2.1.0".
        version!!.text = "V " + AppInfo.version()

        // 关于
        val about = findViewByIdCached<RelativeLayout>(R.id.rl_about)
        // Each row listener is given this fragment, so it can call back into it.
        ItemClickBinder.bind(about!!, AboutClickListener(this))

        // 隐私政策
        val ys = findViewByIdCached<RelativeLayout>(R.id.rl_ys)
        ItemClickBinder.bind(ys!!, PrivacyClickListener(this))

        // 用户协议
        val user = findViewByIdCached<RelativeLayout>(R.id.rl_user)
        ItemClickBinder.bind(user!!, UserAgreementClickListener(this))

        // 反馈意见
        val fb = findViewByIdCached<RelativeLayout>(R.id.rl_fb)
        ItemClickBinder.bind(fb!!, FeedbackClickListener(this))

        // 检测更新
        val update = findViewByIdCached<RelativeLayout>(R.id.rl_update)
        ItemClickBinder.bind(update!!, UpdateClickListener(this))

        // sdk信息
        val sdk = findViewByIdCached<RelativeLayout>(R.id.rl_sdk)
        ItemClickBinder.bind(sdk!!, SdkClickListener(this))

        // 详情设置
        val detail = findViewByIdCached<RelativeLayout>(R.id.rl_detailed)
        ItemClickBinder.bind(detail!!, DetailClickListener(this))

        // 删除
        val delete = findViewByIdCached<RelativeLayout>(R.id.rl_delete)
        ItemClickBinder.bind(delete!!, SettingFragmentClick(this))

        // 注销用户账号
        val userDelete = findViewByIdCached<RelativeLayout>(R.id.rl_delete_user)
        ItemClickBinder.bind(userDelete!!, DeleteUserClickListener(this))

        // 开关
        val voice = findViewByIdCached<CheckBox>(R.id.cb_switch)
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire runOnActivity.
        voice!!.isChecked = SettingsStore.getInstance().value
        // Returns the same cached CheckBox as voice. Each toggle passes the new checked state to
        // SettingFragmentSwitch, which runs through TimeUtils.runOnActivity.
        findViewByIdCached<CheckBox>(R.id.cb_switch)!!.setOnCheckedChangeListener( object : CompoundButton.OnCheckedChangeListener  {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                TimeUtils.runOnActivity(requireActivity(), SettingFragmentSwitch(isChecked))
            }
        })
    }

    /**
     * Does nothing when mViewModel is null. Each call registers another observer with this
     * fragment as the lifecycle owner.
     */
    override fun checkUpdate() {
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.checkUpdate()
                .observe(this, object : Observer<ConfigResponse> {
                    override fun onChanged(resource: ConfigResponse) {
                        val gson = Gson()
                        // Parsing happens before status is checked, so a configValue that is not
                        // valid JSON throws even when status is not 1.
                        val versionInfo = gson.fromJson(
                            resource.configValue, VersionInfo::class.java
                        )
                        // Only status 1 leads to a version comparison; any other status shows the
                        // up-to-date toast. With status 1 but no versionInfo or versionId, nothing
                        // is shown.
                        if (resource.status == 1) {
                            if (versionInfo != null && versionInfo.versionId != null) {
                                // The installed version is passed first and the server's versionId
                                // second; the result chooses between the dialog and the toast.
                                val isNewer = VersionComparator.isNewer(
                                    AppInfo.version(),
                                    versionInfo.versionId!!
                                )
                                if (isNewer) {
                                    // 发现新版本
                                    updateDialog = UpdateDialog(
                                        requireActivity(),
                                        versionInfo.versionId!!,
                                        versionInfo.versionBody,
                                        versionInfo.downloadUrl,
                                        versionInfo.mustUpdate
                                    )
                                    updateDialog!!.show()
                                } else {
                                    //已是最新版本
                                    ToastHelper.show("您已是最新版本")
                                }
                            }
                        } else {
                            ToastHelper.show("您已是最新版本")
                        }
                    }
                })
        }
    }

    override fun createViewModel(): AppViewModel {
        // The view model is resolved through Koin.
        return getViewModel<AppViewModel>()
    }


    /**
     * Shows the countdown dialog; when it finishes, the app exits after a delay.
     */
    fun showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = CancelAccountDialog(requireActivity(), 1)
        }
        logoutDialog!!.setOnCountdownFinished(object : CancelAccountDialog.Callback() {
            override fun onFinished() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the three seconds promised in the toast.
                mainHandler.postDelayed(exitRunnable, 3000L)
            }
        })
        logoutDialog!!.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the cache stops holding views from the destroyed layout.
        clearViewCache()
    }

    /**
     * Left empty because initViews attaches all listeners.
     */
    override fun initListener() {
    }

    override fun clearViewCache() {
        // Does nothing if no lookup has created the map yet.
        if (viewCache != null)
            viewCache!!.clear()
    }

    /* 缓存查找过的控件 */
    fun <T : View?> findViewByIdCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // This cast is unchecked, so asking for the wrong type fails only where the result is
        // used.
        var view = viewCache!![id] as T
        // A cached null is treated as a miss. For example, an id that was not found is stored as
        // null and searched for again on the next call.
        if (view == null) {
            // Returns null without caching anything while the fragment has no view.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
