/*
 * Robolectric tests that drive the home tab of the main tab activity through faked Wi-Fi,
 * permission, touch and HTTP state, then check its views, dialogs and started intents. Each test
 * sets up the WifiManager shadow with wifi(), grants or withholds location with grantLocation() or
 * answerPermission(), and opens the activity with open(). It then clicks views and idles the main
 * looper before asserting, because the screen applies changes through posted tasks. The fields app
 * and wm are the same objects the activity reads, so state changed after open() is picked up once
 * a broadcast is sent and the looper runs. tearDown stops the stub server and Koin so the next
 * test can start both again.
 */
package app.ui.main.page.permission

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.common.util.permission.PermissionHelper
import app.speed.data.cache.NetSpeedInfo
import app.speedtest.ui.SpeedTestHostActivity
import app.wifi.core.manager.LoadingDialog
import com.app.data.bean.MessageWrap
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiCheckActivity
import com.lf.wifi.zyxhwf.R
import com.main.app.ui.MainTabActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vault.password.PasswordActivity
import com.wifi.tools.core.PrivacyDialog
import org.greenrobot.eventbus.EventBus
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import stubs.server.BackendServer
import java.io.File
import java.time.Duration
import app.widget.dialog.common.PermissionDialog
import app.wifi.device.manager.DeviceManager as WifiDeviceManager

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is the same WifiManager instance the activity obtains, so whatever its shadow reports
     * is what the screen sees.
     */
    private val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Only updateCheckWith assigns this; in every other test it stays null, which is why tearDown
     * uses a null-checked call.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Clears the global Koin context so the next test's application start does not find one
        // already running.
        stopKoin()
    }

    /**
     * Advances simulated time by 2 seconds and runs every task due within it; a task posted with a
     * longer delay stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Each pair is (SSID, capabilities). "[WPA2-PSK-CCMP]" marks a secured network and "[ESS]"
     * alone an open one. Passing null for connected leaves the WifiInfo without an SSID.
     */
    private fun wifi(connected: String?, vararg nets: Pair<String, String>) {
        wm.isWifiEnabled = true
        shadowOf(wm).setScanResults(nets.map { (ssid, caps) -> ScanResult().apply { SSID = ssid; capabilities = caps } })
        val info = ShadowWifiInfo.newInstance()
        if (connected != null) {
            // The SSID is wrapped in quotes the way WifiInfo reports it. The later check that
            // expects the bare name Home depends on those quotes being removed.
            shadowOf(info).setSSID("\"$connected\"")
            shadowOf(info).setNetworkId(1)
        }
        shadowOf(wm).setConnectionInfo(info)
    }

    /**
     * Grants the permissions in the shadow before open(), so the activity already finds them held
     * when it first checks.
     */
    private fun grantLocation() = shadowOf(app).grantPermissions(*PermissionHelper.permissions())

    private fun open(): MainTabActivity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get().also { idle() }

    private fun Activity.view(id: Int): View = findViewById<View>(id)!!

    /**
     * Measures the list and lays it out at 1080x1920 so view holders exist. Without this step
     * findViewHolderForAdapterPosition returns null and the !! throws. The position must also fall
     * inside the laid-out area.
     */
    private fun MainTabActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_wifi_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.status() = findViewById<TextView>(R.id.wifi_status)!!.text.toString()

    /**
     * Robolectric records the permission request but does not answer it, so the result is
     * delivered by hand. The values 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED. On a
     * grant, the shadow is updated first so that any later permission check agrees with the
     * result.
     */
    private fun answerPermission(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 })
        idle()
    }

    @Test
    fun wifiListMarksTheConnectedNetwork() {
        grantLocation()
        // The rows follow scan order: Home, connected and secured, is row 0, and Cafe, open, is
        // row 1.
        wifi("Home", "Home" to "[WPA2-PSK-CCMP]", "Cafe" to "[ESS]")
        val activity = open()
        assertEquals(View.VISIBLE, activity.view(R.id.ll_wifi_list).visibility)
        assertEquals("已连接", activity.row(0).status())
        assertEquals("去连接", activity.row(1).status())
        // The singleton NetSpeedInfo keeps the connected name without its quotes.
        assertEquals("Home", NetSpeedInfo.getInstance().getWifiName())
        // no scan results: only the tab's onWifiStatusChanged can move the mark
        wifi("Cafe")
        // The broadcast is the only thing that triggers the refresh; after idling, the connected
        // mark has moved from row 0 to row 1.
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        idle()
        assertEquals("去连接", activity.row(0).status())
        assertEquals("已连接", activity.row(1).status())
    }

    @Test
    fun tappingARowConnects() {
        grantLocation()
        wifi(null, "Home" to "[WPA2-PSK-CCMP]", "Cafe" to "[ESS]")
        val activity = open()
        // With no connection, the stored Wi-Fi name is a placeholder rather than an SSID.
        assertEquals("未知", NetSpeedInfo.getInstance().getWifiName())
        // Tapping the secured row opens an AlertDialog whose content view is an EditText for the
        // password; the positive button submits it.
        activity.row(0).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(ask).view as EditText).setText("secret")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The open network is tapped without any dialog being answered, yet it is still expected
        // among the configured networks.
        activity.row(1).performClick()
        // Simulates the connection coming up on Home after the taps, then idles so the list
        // rebinds.
        wifi("Home", "Home" to "[WPA2-PSK-CCMP]", "Cafe" to "[ESS]")
        idle()
        val saved = wm.configuredNetworks.associateBy { it.SSID }
        // Both the SSID and the passphrase are stored in quotes, as WifiConfiguration expects for
        // ASCII values.
        assertEquals("\"secret\"", saved["\"Home\""]!!.preSharedKey)
        assertTrue(saved.containsKey("\"Cafe\""))
        assertEquals("已连接", activity.row(0).status())
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        // This idle() without a duration runs only the tasks already due and does not advance the
        // clock.
        shadowOf(Looper.getMainLooper()).idle()
        // The remaining steps assert nothing. They pass as long as switching tabs and then losing
        // the connection while the home tab is hidden does not throw.
        activity.view(R.id.ll_two).performClick()
        idle()
        wifi(null)
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        idle()
    }

    @Test
    fun refusedLocationLeadsToSettingsAndBack() {
        // No grantLocation() here, so the activity opens without the location permission and shows
        // the no-location panel.
        wifi("Home", "Home" to "[ESS]")
        val activity = open()
        assertEquals(View.VISIBLE, activity.view(R.id.ll_wifi_no_loca).visibility)
        assertEquals(View.GONE, activity.view(R.id.ll_wifi_list).visibility)
        activity.view(R.id.tv_wifi_loca).performClick()
        // The positive button of the explanation dialog leads to the runtime permission request,
        // which is then refused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        answerPermission(activity, false)
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        // After a refusal, the latest dialog must be a showing PermissionDialog.
        assertTrue(settings is PermissionDialog && settings.isShowing)
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Pops started intents until one opens the app details settings. If the queue runs empty
        // first, generateSequence ends and first() throws NoSuchElementException.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }
            .first { it.action == "android.settings.APPLICATION_DETAILS_SETTINGS" }
        // The permission is granted before the result is delivered, so the activity finds it held
        // when it re-checks on return.
        grantLocation()
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        idle()
        assertEquals(View.VISIBLE, activity.view(R.id.ll_wifi_list).visibility)
        assertEquals(View.GONE, activity.view(R.id.ll_wifi_no_loca).visibility)
    }

    @Test
    fun wifiOffShowsThePromptAndTheWifiSettings() {
        grantLocation()
        // Wi-Fi is switched off and no scan results are set, so the screen shows the enable prompt
        // instead of the list.
        wm.isWifiEnabled = false
        val activity = open()
        assertEquals(View.VISIBLE, activity.view(R.id.ll_wifi_no_open).visibility)
        assertEquals(View.GONE, activity.view(R.id.ll_wifi_list).visibility)
        activity.view(R.id.tv_wifi_open2).performClick()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt is PrivacyDialog && prompt.isShowing)
        // The Wi-Fi settings screen is already started by the tap, before the PrivacyDialog is
        // answered.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Wi-Fi is turned back on with a network before the positive button is pressed, so the
        // refresh that follows finds it enabled.
        wifi("Home", "Home" to "[ESS]")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.view(R.id.ll_wifi_list).visibility)
    }

    @Test
    fun pullingRescansWithTheLoadingDialog() {
        grantLocation()
        wifi(null, "Home" to "[ESS]")
        val activity = open()
        // After opening with one network, the scan results grow to two; an item count of 2 after
        // the pull proves a rescan happened.
        wifi(null, "Home" to "[ESS]", "Cafe" to "[ESS]")
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        val t = SystemClock.uptimeMillis()
        // Sends one synthetic drag from y=10 to y=600, with every event sharing the down time t,
        // through the refresh layout.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 600f)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
        val loading = ShadowDialog.getLatestDialog()
        // The loading dialog is checked right after the gesture, before idling; after 2 seconds of
        // idle it must be gone.
        assertTrue(loading is LoadingDialog && loading.isShowing)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_wifi_list)!!.adapter!!.itemCount)
        idle()
        assertFalse(loading.isShowing)
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        (app as BaseApp).initSdk()
        grantLocation()
        val activity = open()
        val nav = shadowOf(activity)
        activity.view(R.id.ll_password).performClick()
        // nextStartedActivity removes the intent it returns, so each assertion sees only the start
        // caused by the click just before it.
        assertEquals(PasswordActivity::class.java.name, nav.nextStartedActivity.component!!.className)
        activity.view(R.id.ll_net_speed).performClick()
        assertEquals(SpeedTestHostActivity::class.java.name, nav.nextStartedActivity.component!!.className)
        // With a device count of 0, the entry shows a toast and starts nothing; with 2, it opens
        // ConnectedDevicesActivity.
        WifiDeviceManager.getInstance().deviceCount = 0
        activity.view(R.id.ll_rubbing_net).performClick()
        assertEquals("暂无蹭网设备", ShadowToast.getTextOfLatestToast())
        assertNull(nav.nextStartedActivity)
        WifiDeviceManager.getInstance().deviceCount = 2
        activity.view(R.id.ll_rubbing_net).performClick()
        assertEquals(ConnectedDevicesActivity::class.java.name, nav.nextStartedActivity.component!!.className)
        activity.view(R.id.tv_wfbb).performClick()
        assertEquals(WifiCheckActivity::class.java.name, nav.nextStartedActivity.component!!.className)
        activity.view(R.id.iv_setting).performClick()
        idle()
        // The settings icon is expected to select the third tab.
        assertTrue(activity.view(R.id.ll_three).isSelected)
    }

    /**
     * Writes a temporary config with the given versionId and mustUpdate 1, serves it from the stub
     * server on port 8808, and opens the activity. The reply arrives off the main thread, so the
     * method polls for up to 5 seconds of real time, idling and sleeping 50 ms per pass. It
     * returns the latest AlertDialog, or null if none appeared in time.
     */
    private fun updateCheckWith(versionId: String): AlertDialog? {
        val config = File.createTempFile("config", ".json")
        config.writeText("""{"configs":{"version_message_info":{"status":1,"value":{"versionId":"$versionId",""" +
            """"versionBody":"修复问题","downloadUrl":"http://127.0.0.1:8808/download","mustUpdate":1}}}}""")
        server = BackendServer(configFile = config).apply { start(8808) }
        open()
        val end = System.currentTimeMillis() + 5000
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun updateDialogForANewerVersion() {
        val dialog = updateCheckWith("9.0.0")!!
        assertEquals("修复问题", shadowOf(dialog).message.toString())
        // The dialog cannot be cancelled and stays showing after the positive click. That click
        // starts an ACTION_VIEW intent through the application context, not the activity.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun noUpdateDialogForTheSameVersion() {
        // Here the full 5-second wait always runs, because success means no dialog ever appears.
        assertNull(updateCheckWith("1.0.0"))
    }

    @Test
    fun returningToTheTabRecreatesItsView() {
        grantLocation()
        val activity = open()
        activity.view(R.id.ll_two).performClick()
        idle()
        activity.view(R.id.ll_one).performClick()
        idle()
        assertTrue(activity.view(R.id.rv_wifi_list).isShown)
        // After the tab's view is re-created, an EventBus subscriber for MessageWrap must exist
        // again. Posting the event checks only that delivering it does not throw.
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(MessageWrap::class.java))
        EventBus.getDefault().post(MessageWrap("update_net_speed"))
    }
}
