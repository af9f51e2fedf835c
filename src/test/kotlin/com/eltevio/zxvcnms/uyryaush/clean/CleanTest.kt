/*
 * Robolectric tests that start the clean and speed-up screens, the Wi-Fi screens and the QR
 * scanner from the views a user taps, and check that each screen ends by opening ResultActivity
 * with its status code. A bare host activity acts as the launcher. fromBanner or fromMenu clicks a
 * view and reads the started Intent from the host's shadow, open checks where that Intent points
 * and launches it, and result reads the next Intent that screen starts. Timed work advances only
 * by hand: tick moves the RxJava TestScheduler, idle moves the paused main looper. The
 * CleanManager, DeviceManager and SpeedCache singletons are set before a screen starts and read
 * after it finishes.
 */
package com.eltevio.zxvcnms.uyryaush.clean

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.banner.ui.home.adapter.BannerHomeAdapter
import app.core.common.utils.SpeedCache
import app.ui.home.menu.MenuFragment
import app.wifi.device.manager.DeviceManager
import appcore.manager.clean.data.CleanManager
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiCheckActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiShieldActivity
import com.lf.wifi.zyxhwf.R
import com.lfksjjd.jrufhuja.eyruqs.BannerItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CleanTest {
    /**
     * The Robolectric application, used to grant permissions, to reach the cache directory and to
     * build Intents directly.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Virtual clock that replaces Schedulers.computation(), so timers and intervals on it fire
     * only when tick advances it.
     */
    private val rx = TestScheduler()

    @Before
    fun setUp() = RxJavaPlugins.setComputationSchedulerHandler { rx }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; with 0
     * it runs only the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Advances Rx time first and then drains the main looper, so any work those emissions post to
     * the main thread runs before the next assert.
     */
    private fun tick(ms: Long) {
        rx.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        idle()
    }

    /**
     * A plain resumed AppCompatActivity whose shadow records each Intent started from it.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Taps [id] on a home banner page of [type]; returns the screen it opened. */
    private fun fromBanner(type: Int, id: Int, prepare: () -> Unit = {}): Intent {
        val host = host()
        val adapter = BannerHomeAdapter(mutableListOf(BannerItem(type)))
        adapter.setFragmentActivity(host)
        // Runs after the adapter is linked to the host but before the page is created, bound and
        // clicked, so state set here is in place when the click acts.
        prepare()
        val holder = adapter.createViewHolder(FrameLayout(host), type)
        adapter.bindViewHolder(holder, 0)
        holder.itemView.findViewById<View>(id).performClick()
        // Takes the oldest recorded Intent off the shadow's queue; it is null if the click started
        // nothing.
        return shadowOf(host).nextStartedActivity
    }

    private fun fromMenu(id: Int): Intent {
        val host = host()
        val menu = MenuFragment()
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, menu).commitNow()
        menu.requireView().findViewById<View>(id).performClick()
        return shadowOf(host).nextStartedActivity
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // Fails early if the tap opened a different screen, then launches the target with that
        // same Intent so its extras arrive.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun result(activity: Activity, statu: Int): Intent {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        // A missing extra reads as 0, so any nonzero status that was not sent fails here.
        assertEquals(statu, next.getIntExtra("from_statu", 0))
        return next
    }

    @Test
    fun junkCleanCountsUpThenCleansToResult2() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A stored size of 25 is set in prepare, before the banner is clicked.
        val intent = fromBanner(1, R.id.tv_ksql) { CleanManager.getInstance().size = 25 }
        val activity = open(RubbishCleanActivity::class.java, intent)
        val size = activity.findViewById<TextView>(R.id.tv_rubbish_size)
        // 9.6 s of Rx time and then 1.7 s of looper time bring the counter to 25 and show the
        // fifth progress marker.
        tick(9600)
        idle(1700)
        assertEquals("25", size.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_progress_complate_5).visibility)
        activity.findViewById<View>(R.id.tv_stop).performClick()
        // After stop is tapped, 5 s of Rx time leads to the result screen, sent with rubbishSize
        // 2, and the stored size reads 0.
        tick(5000)
        assertEquals(2, result(activity, 2).getIntExtra("rubbishSize", 0))
        assertEquals(0, CleanManager.getInstance().size)
    }

    @Test
    fun exitDialogCancelStaysConfirmLeaves() {
        val activity = Robolectric.buildActivity(RubbishCleanActivity::class.java).setup().get()
        // Back shows a confirm dialog. The negative button leaves the activity running; a second
        // back opens a new dialog, which getLatestDialog returns, and its positive button finishes
        // the activity.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun speedUpLowersElapsedAndOpensResult3() {
        val activity = open(WasteCleanActivity2::class.java, fromBanner(1, R.id.tv_sjjs))
        // The elapsed value is set after the screen has started; 4 s of Rx time must lower 100 to
        // a value from 89 to 97.
        CleanManager.getInstance().setElapsed(100)
        tick(4000)
        result(activity, 3)
        assertTrue(CleanManager.getInstance().getElapsed() in 89L..97L)
        // The speed_time stamp must have been written within the last 5 s.
        assertTrue(System.currentTimeMillis() - SpeedCache.getLong("speed_time") < 5000)
    }

    @Test
    fun weChatCleanCountsDownToResult5AndIgnoresBack() {
        val intent = fromBanner(1, R.id.tv_kszd) { CleanManager.getInstance().size = 7 }
        val activity = open(CleanAnimActivity::class.java, intent)
        // dispatchKeyEvent returns true when the back key is consumed, so the screen stays open.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // 3.1 s of looper time alone counts the display down from the stored 7 to 0 and opens
        // result 5; no Rx time is advanced.
        idle(3100)
        assertEquals("0", activity.findViewById<TextView>(R.id.natv).text.toString())
        result(activity, 5)
    }

    @Test
    fun signalBoostAndBodyguardEndOnTheirResults() {
        // Each Wi-Fi screen finishes on looper time alone: 3.1 s leads to result 6 for one and
        // result 8 for the other.
        val shield = open(WifiShieldActivity::class.java, fromMenu(R.id.ll_wfxh))
        idle(3100)
        result(shield, 6)
        val check = open(WifiCheckActivity::class.java, fromMenu(R.id.ll_wfty))
        assertEquals("WiFi保镖", check.findViewById<TextView>(R.id.tv_common_title).text.toString())
        idle(3100)
        result(check, 8)
    }

    @Test
    fun connectedDevicesHandledOpenResult7() {
        // The count and the list are set before the screen opens; it shows the entries one per
        // line in list order.
        DeviceManager.getInstance().deviceCount = 2
        DeviceManager.getInstance().devices = listOf("192.168.1.9  aa:bb:cc:dd:ee:02", "192.168.1.5  aa:bb:cc:dd:ee:03")
        val activity = open(ConnectedDevicesActivity::class.java, fromMenu(R.id.ll_wfjk))
        assertEquals("192.168.1.9  aa:bb:cc:dd:ee:02\n192.168.1.5  aa:bb:cc:dd:ee:03",
            activity.findViewById<TextView>(R.id.tv_devices).text.toString())
        activity.findViewById<View>(R.id.tv_handle).performClick()
        // Handling sends deviceNum 2, taken from the count, and resets the count to 0.
        assertEquals(2, result(activity, 7).getIntExtra("deviceNum", 0))
        assertEquals(0, DeviceManager.getInstance().deviceCount)
    }

    @Test
    fun qrScanOpensWebWithTheTextOrToastsOnEmpty() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Banner type 2 opens the scanner. The ZBarView here passes decoded() on to its delegate
        // only while scanning is started.
        val controller = Robolectric.buildActivity(ScanActivity::class.java, fromBanner(2, R.id.iv_ljzq)).setup()
        val zbar = controller.get().findViewById<ZBarView>(R.id.mZBarView)
        zbar.decoded("https://example.com/a")
        val web = shadowOf(controller.get()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/a", web.getStringExtra("result"))
        // An empty decode opens no page and shows a failure toast instead.
        zbar.decoded("")
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast())
        controller.stop()
        // Once the activity is stopped, a decode no longer starts anything; the queue is already
        // empty because the web Intent was read above.
        zbar.decoded("after stop")
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun webResultLoadsUrlOrShowsText() {
        val url = Intent(app, WebActivity::class.java).putExtra("result", "https://example.com/a")
        val page = Robolectric.buildActivity(WebActivity::class.java, url).setup().get()
        val view = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://example.com/a", shadowOf(view).lastLoadedUrl)
        // Finishing the page load by hand must not evaluate any JavaScript.
        shadowOf(view).webViewClient.onPageFinished(view, "https://example.com/a")
        assertEquals(null, shadowOf(view).lastEvaluatedJavascript)
        // Text that is not a URL is shown in the visible tv_scan_result view instead.
        val text = Intent(app, WebActivity::class.java).putExtra("result", "WIFI:S:家;P:123;;")
        val shown = Robolectric.buildActivity(WebActivity::class.java, text).setup().get().findViewById<TextView>(R.id.tv_scan_result)
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals("WIFI:S:家;P:123;;", shown.text.toString())
    }

    @Test
    fun junkSizeIsTheCacheFilesInMb() {
        File(app.cacheDir, "a/b").mkdirs()
        // 3 × 1024 × 1024 + 10 = 3,145,738 bytes, two folders deep, so the scan must reach nested
        // folders. The expected 3 shows the size is reported in whole MB and the extra 10 bytes do
        // not round it up.
        File(app.cacheDir, "a/b/junk").writeBytes(ByteArray(3 * 1024 * 1024 + 10))
        CleanManager.getInstance().scan(app)
        assertEquals(3, CleanManager.getInstance().getWasteSize())
    }

    @Test
    fun everyResultCodeShowsItsTitle() {
        // Codes 4 and 9 share one title.
        val titles = mapOf(1 to "手机优化完成", 2 to "清理垃圾", 3 to "手机加速", 4 to "电池修复完成", 5 to "微信专清完成",
            6 to "信号增强", 7 to "防蹭网检测", 8 to "WiFi保镖", 9 to "电池修复完成")
        for ((statu, title) in titles) {
            val intent = Intent(app, ResultActivity::class.java).putExtra("from_statu", statu)
                .putExtra("rubbishSize", 3).putExtra("deviceNum", 4)
            val activity = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
            assertEquals(title, activity.findViewById<TextView>(R.id.tv_common_title).text.toString())
            val tip = activity.findViewById<TextView>(R.id.tv_finish_tip).text.toString()
            // rubbishSize 3 is expected to show as 30MB.
            if (statu == 2) assertEquals("30MB", activity.findViewById<TextView>(R.id.tv_finish_clear_size).text.toString())
            if (statu == 7) assertEquals("已成功清理4台蹭网设备", tip)
            if (statu == 8) assertEquals("已开启WiFi保镖模式", tip)
        }
        // Opening the result screens must leave isFirst1 set to true in SpeedCache.
        assertTrue(SpeedCache.getBoolean("isFirst1"))
    }
}
