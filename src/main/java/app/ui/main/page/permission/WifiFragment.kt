/*
 * Drives a home screen with a banner carousel, a scanned Wi-Fi list and prompt panels for missing
 * location access or Wi-Fi being off. initView wires the views and registers with EventBus.
 * setupWifiAdapter then hands this fragment, as state listener, and wifiListener to
 * WifiScanManager, whose callbacks decide which panel is visible and feed items into WifiAdapter.
 * Connection changes reach showWifiConnectStatus, which marks the connected item and stores its
 * SSID in NetSpeedInfo. The banner list is refilled on resume and when the fragment is shown
 * again, and onDestroyView undoes the EventBus registration and the listener made in initView, so
 * those calls must stay paired.
 */
package app.ui.main.page.permission

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.permission.PermissionHelper
import app.widget.dialog.common.PermissionDialog
import app.dialog.widget.custom.UpdateDialog
import app.banner.ui.home.adapter.BannerHomeAdapter
import app.ui.home.adapter.WifiAdapter
import app.network.http.ApiClient
import app.speed.data.cache.NetSpeedInfo
import core.util.data.local.ChannelHelper
import app.util.AppInfo
import common.utils.app.helper.ItemClickBinder
import app.core.common.utils.SpeedCache
import com.common.base.utils.StatusBarHelper
import app.util.VersionComparator
import app.ui.main.page.base.BaseFragment
import app.ui.permission.ActivityLaunchHandler
import app.ui.permission.BannerClickIgnorer
import app.ui.permission.BannerDialogHandler
import app.ui.permission.PermissionRequestTask
import ad.standin.AdSlot
import app.wifi.core.manager.DialogConfirmListener
import app.wifi.core.manager.LoadingDialog
import app.wifi.core.manager.WifiConnectionInfo
import app.wifi.core.manager.WifiListener
import app.wifi.core.manager.WifiManager
import app.wifi.core.manager.WifiScanManager
import app.wifi.core.manager.WifiStateListener
import com.lfksjjd.jrufhuja.eyruqs.BannerItem
import com.app.data.bean.ConfigRequest
import com.app.data.bean.MessageWrap
import com.app.data.bean.VersionInfo
import com.google.gson.Gson
import com.lf.wifi.zyxhwf.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wifi.tools.core.PrivacyDialog
import com.wifi.tools.core.WifiItem
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import app.core.ui.util.randomInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements WifiStateListener so that WifiScanManager, once setupWifiAdapter has assigned
 * stateListener, can call onWifiStatusChanged on this fragment.
 */
class WifiFragment : BaseFragment(), WifiStateListener {

    /**
     * Set only in wifiListener.onLocationChanged; while it is false, showWifiPanel returns without
     * touching any panel.
     */
    var locationGranted = false
    /**
     * Starts true and becomes false through onLocationDenied or setPermissionState(false); while
     * it is false, showWifiPanel ends by hiding the list and showing the location prompt.
     */
    var wifiEnabled = true
    /**
     * The same list instance is given to BannerHomeAdapter and later to setDatas;
     * refreshBannerItems refills it in place, so the reference never changes.
     */
    private var bannerItems: MutableList<BannerItem> = mutableListOf()
    private var banner: Banner<BannerItem, BannerHomeAdapter>? = null
    private var bannerAdapter: BannerHomeAdapter? = null
    private var updateInfo: UpdateDialog? = null

    /**
     * Built lazily by showLoadingDialog on first use and reused afterwards.
     */
    private var loadingDialog: LoadingDialog? = null
    var wifiListAdapter : WifiAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        // Set true on every view creation, so the next onResume shows AdSlot once and clears the
        // flag.
        SpeedCache.put("isFirst1", true)
        EventBus.getDefault().register(this)
        StatusBarHelper.applyTitleBar(requireActivity(), requireView().findViewById<LinearLayout>(R.id.rl_main_top))

        // Random.nextInt(160) yields 0..159, so downloadSpeed falls in 270..429; a draw of 0 gives
        // 270 and a draw of 159 gives 429.
        NetSpeedInfo.getInstance().downloadSpeed = Random.nextInt(160) + 270
        NetSpeedInfo.getInstance().latency = randomInt(2, 10)

        initBanner()

        // The adapter must exist before setupWifiAdapter runs, because the scan callbacks in
        // wifiListener dereference wifiListAdapter with !!.
        wifiListAdapter = WifiAdapter(requireActivity(),this)
        setupWifiAdapter()

        val layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).adapter = wifiListAdapter


        // Each of these handlers receives this fragment, so their click actions can call back into
        // it.
        ItemClickBinder.bind(requireView().findViewById<TextView>(R.id.ll_password),
            PasswordClickHandler(this))

        ItemClickBinder.bind(requireView().findViewById<TextView>(R.id.ll_rubbing_net),
            RubbingNetClickHandler(this))

        ItemClickBinder.bind(requireView().findViewById<TextView>(R.id.ll_net_speed),
            NetSpeedClickHandler(this))

        ItemClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_wfbb),
            ActivityLaunchHandler(this))

        ItemClickBinder.bind(requireView().findViewById<ImageView>(R.id.iv_setting),
            BannerDialogHandler(this))

        updateVersion()

        // The handler receives this fragment, so a pull-to-refresh on refreshLayout can call back
        // into it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.亾고꾸キ고꾸亾亾고꾸(
            RefreshHandler(this))

    }

    /**
     * Called from initView, from the privacy dialog's confirm and after each permission grant;
     * every call re-initialises WifiScanManager with the same wifiListener. context!! throws if
     * the fragment is detached.
     */
    fun setupWifiAdapter(){
        WifiScanManager.stateListener = this
        WifiScanManager.init(context!!, wifiListener)
    }

    /**
     * Builds a PrivacyDialog whose confirm callback restarts scanning through setupWifiAdapter.
     */
    private fun showPrivacyDialog() {
        PrivacyDialog(context, object : DialogConfirmListener {
            override fun onConfirm() {
                setupWifiAdapter()
            }
        })
    }

    fun showWifiConnectStatus() {
        // Connection info is read 500 ms later on the main looper, so the view and adapter updates
        // run on the UI thread, while the view still exists.
        Handler(Looper.getMainLooper()).postDelayed({
            // The view may be gone by then; nothing is left to update.
            if (view == null) return@postDelayed
            val wm = WifiManager.getConnectionInfo()
            showWifiPanel(wm)

            val adapter = wifiListAdapter
            if (adapter != null) {
                val wifiItems = adapter.data

                // An item is checked only when a connection exists and its SSID, with quotes
                // removed, equals item.ssid; all other items are unchecked, so at most the
                // matching entries stay checked.
                for (item in wifiItems) {
                    if (wm.isConnected()) {
                        var isCurrentWifi = false

                        val connectedSsid = wm.getSsid()
                        if (!connectedSsid.isNullOrEmpty()) {
                            // Every double quote is removed before comparing, so a reported
                            // "\"Home\"" matches an item whose ssid is Home.
                            val ssid = wm.getSsid()!!.replace("\"", "")
                            if (ssid == item.ssid) {
                                isCurrentWifi = true
                            }
                        }

                        item.isChecked = isCurrentWifi
                    } else {
                        item.isChecked = false
                    }
                }

                // Stores the name before the list redraws, so NetSpeedInfo reflects the same
                // checked state the user sees.
                updateConnectedWifiName(wifiItems)

                adapter.notifyDataSetChanged()
            }

        }, 500)
    }

    override fun onLoadData() {
        onLoadDataImpl()
    }

    fun onLoadDataImpl() {
    }

    /**
     * Clears first, so repeated calls always leave exactly two items, with ids 1 and 2, and never
     * duplicates.
     */
    private fun refreshBannerItems() {
        bannerItems.clear()
        bannerItems.add(BannerItem(1))
        bannerItems.add(BannerItem(2))
    }

    private fun updateConnectedWifiName(list: List<WifiItem>) {
        // The first checked item wins; for [A unchecked, B checked] the stored name is B. If
        // nothing is checked or its ssid is null or empty, the fixed fallback string is stored.
        val connected = list.firstOrNull { it.isChecked }
        val name = if (connected != null && !connected.ssid.isNullOrEmpty()) connected.ssid else "未知"
        NetSpeedInfo.getInstance().setWifiName(name)
    }

    /**
     * Requests the remote config entry version_message_info for this app source and channel, and
     * shows an UpdateDialog only if the update check passes.
     */
    private fun updateVersion() {
        val bean = ConfigRequest().apply {
            appSource = "zyxhwf"
            channelName = ChannelHelper.getChannel(requireActivity())
            configKey = "version_message_info"
        }

        // Runs on Dispatchers.Main, so the dialog is built on the UI thread. A dialog appears only
        // when the code is 200, data and configValue are present, status is 1, versionId is set
        // and VersionComparator.isNewer(current, versionId) is true; any thrown exception ends the
        // check with no dialog.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiClient(1).getInstance()
                val response = api.getConfig(bean)

                if (response.code == 200 && response.data != null) {
                    if (!response.data!!.configValue.isNullOrEmpty()) {
                        val info =
                            Gson().fromJson(response.data!!.configValue, VersionInfo::class.java)
                        if (response.data!!.status == 1) {
                            if (info != null && info.versionId != null) {
                                if (VersionComparator.isNewer(AppInfo.version(),
                                        info.versionId!!)) {
                                    updateInfo = UpdateDialog(requireActivity(),
                                        info.versionId,
                                        info.versionBody,
                                        info.downloadUrl,
                                        info.mustUpdate)
                                    updateInfo!!.show()
                                }
                            }

                        }
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity(), R.style.LoadingDialogStyle)
        }
        // The isShowing check keeps repeated onRefreshWifi calls from showing the same dialog
        // twice.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    /**
     * Called from initView; onResume and onHiddenChanged later refill the list and restart
     * autoplay.
     */
    private fun initBanner() {
        // Items are filled before the adapter is built, since BannerHomeAdapter receives this same
        // list.
        refreshBannerItems()

        banner = requireView().findViewById<View>(R.id.banner_home) as Banner<BannerItem, BannerHomeAdapter>

        bannerAdapter = BannerHomeAdapter(bannerItems)
        bannerAdapter?.setFragmentActivity(requireActivity())

        banner?.apply {
            addBannerLifecycleObserver(requireActivity())
            setIndicator(RectangleIndicator(requireActivity()))
            setAdapter(bannerAdapter)
            // Each page stays for 4000 ms before the carousel advances.
            setLoopTime(4000)
            // BannerClickIgnorer is registered as the page click listener.
            setOnBannerListener(BannerClickIgnorer)
        }
    }

    /**
     * Delivered on the main thread; only the "update_net_speed" message is acted on, and any other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: MessageWrap) {
        when (messageWrap.message) {
            "update_net_speed" -> {
                onLoadDataImpl()
            }
        }
    }

    /**
     * Showing or hiding a fragment does not run onResume, so the banner is refilled and restarted
     * here when it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshBannerItems()
            bannerAdapter?.setDatas(bannerItems)
            banner?.start()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshBannerItems()
        bannerAdapter?.setDatas(bannerItems)
        banner?.start()

        // After initView sets the flag true, the first resume reads true, writes false and shows
        // AdSlot in fl_container; later resumes skip this until the view is created again.
        if (SpeedCache.getBoolean("isFirst1")) {
            SpeedCache.put("isFirst1", false)
            AdSlot.show(requireActivity(),
                requireView().findViewById<FrameLayout>(R.id.fl_container))
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops autoplay; onResume or onHiddenChanged restarts it.
        banner?.stop()
    }

    /**
     * Undoes the registrations from initView and clears stateListener, so status callbacks no
     * longer reach this fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        banner?.destroy()
        EventBus.getDefault().unregister(this)
        WifiScanManager.stateListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /*** 请求位置权限 */
    private fun requestWifiPermission() {
        // If the permissions are already held, runWithPermission enables Wi-Fi handling and
        // restarts scanning. Otherwise, confirming PermissionDialog runs PermissionRequestTask,
        // which reports back through setPermissionState.
        if (PermissionHelper.hasPermissions(requireContext())) {
            PermissionHelper.runWithPermission(requireActivity()) {
                wifiEnabled = true
                setupWifiAdapter()
            }
        } else {
            val dialog = PermissionDialog(requireActivity(), 1)
            dialog.setOnConfirm(Runnable {
                PermissionRequestTask(this).run()
            })
            dialog.show()
        }
    }

    /*** WiFi 切换状态 */
    override fun onWifiStatusChanged(status: String) {
        Log.e("wifi connect status = ",status)
        // Every status change rereads the connection after the 500 ms delay in
        // showWifiConnectStatus.
        showWifiConnectStatus()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1000 is handled here, and it rechecks permissions through the same
        // path as requestWifiPermission's granted branch.
        if (requestCode == 1000) {
            if (PermissionHelper.hasPermissions(requireContext())) {
                PermissionHelper.runWithPermission(requireActivity()) {
                    wifiEnabled = true
                    setupWifiAdapter()
                }
            }
        }

    }

    /**
     * Built once with the fragment, and this same object is passed on every setupWifiAdapter call.
     */
    val wifiListener = object : WifiListener {
        override fun onLocationDenied() {
            wifiEnabled = false
            // The callback can arrive after the view is destroyed; returning here prevents
            // requireView from throwing.
            if(view?.findViewById<CardView>(R.id.ll_wifi_list) == null) return
            requireView().findViewById<CardView>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener { v ->
                requestWifiPermission()
            }
        }

        override fun onWifiListChanged(wifiList: List<WifiItem>?) {
            // Null or empty scan results are ignored, so the previously shown list stays on
            // screen.
            if (wifiList != null && wifiList.size != 0) {
                wifiListAdapter!!.setItems(wifiList)
                updateConnectedWifiName(wifiList)
                wifiListAdapter!!.notifyDataSetChanged()
            }
        }

        override fun onLocationChanged(show: Boolean) {

            // Stored before branching because showWifiPanel, reached through
            // showWifiConnectStatus, reads it.
            locationGranted = show

            if (show) {
                showWifiConnectStatus()
            } else {
                showNoLocationPanel()
            }
        }

        override fun onRefreshWifi() {
            // A refresh only shows the loading dialog here, and the dialog is reused across
            // refreshes.
            showLoadingDialog()
        }
    }



    /*** 显示 WiFi 主面板 */
    private fun showWifiPanel(info: WifiConnectionInfo) {
        if (!locationGranted) {
            return
        }

        // In both the connected and the disconnected state, the list card is shown and both
        // prompts are hidden.
        if (info.isConnected()) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.ll_wifi_list).visibility = View.VISIBLE
            // 比较结果未被使用
            info.getSsid() == "unknown ssid"
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE

            requireView().findViewById<CardView>(R.id.ll_wifi_list).visibility = View.VISIBLE
        }

        // Runs last, so when wifiEnabled is false it overrides the visibility set above, showing
        // the location prompt whose tv_wifi_loca button retries requestWifiPermission.
        if (!wifiEnabled) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener { v ->
                requestWifiPermission()
            }
        }
    }

    /*** WiFi 未开启提示 */
    private fun showNoLocationPanel() {
        // Shows the ll_wifi_no_open prompt in place of the list; tapping tv_wifi_open2 builds the
        // privacy dialog and opens the system Wi-Fi settings with request code 1001.
        requireView().findViewById<CardView>(R.id.ll_wifi_list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE


        ItemClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_wifi_open2),
            object : ItemClickBinder.ClickAction {
                override fun onClick() {
                    showPrivacyDialog()
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivityForResult(intent, 1001)
                }
            })
    }

    /** Called by PermissionRequestTask once the location permission is granted. */
    fun setPermissionState(granted: Boolean) {
        // A grant restarts scanning; a denial only clears wifiEnabled, which makes showWifiPanel
        // show the location prompt.
        wifiEnabled = granted
        if (granted) setupWifiAdapter()
    }

    companion object {
        /**
         * Refills the fragment's banner list and pushes it to the adapter without restarting
         * autoplay; it runs safely before initBanner, because the adapter call is null-safe.
         */
        fun refreshBanner(fragment: WifiFragment) {
            fragment.refreshBannerItems()
            fragment.bannerAdapter?.setDatas(fragment.bannerItems)
        }
    }

}
