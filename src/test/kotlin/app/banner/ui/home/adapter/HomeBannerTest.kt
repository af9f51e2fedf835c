/*
 * Robolectric tests of the home tab's banner pages. Every test opens MainTabActivity. Three of
 * them bind a banner page straight through the banner's adapter, click its views, and then check
 * which activity was started, which toast showed, which permission was requested or what flag was
 * stored. The main looper is idled after opening and after clicks so that posted work runs before
 * the assertions. The last test checks the junk size counted when the tab opens, and how an ARP
 * table file is filtered into a device list.
 */
package app.banner.ui.home.adapter

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.core.common.utils.SeenFlags
import app.core.common.utils.SpeedCache
import app.core.common.utils.StatisticsReporter
import appcore.manager.clean.data.CleanManager
import app.wifi.device.manager.DeviceManager
import com.eltevio.zxvcnms.uyryaush.clean.CleanAnimActivity
import com.eltevio.zxvcnms.uyryaush.clean.RubbishCleanActivity
import com.eltevio.zxvcnms.uyryaush.clean.ScanActivity
import com.eltevio.zxvcnms.uyryaush.clean.WasteCleanActivity2
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiShieldActivity
import com.lf.wifi.zyxhwf.R
import com.lfksjjd.jrufhuja.eyruqs.BannerItem
import com.main.app.ui.MainTabActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeBannerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs main-looper tasks due within the next second of fake time, so posted UI work and short
     * delays complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * setup() takes the activity through create, start and resume until it is visible, and only
     * then does the looper idle.
     */
    private fun open(): MainTabActivity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get().also { idle() }

    /** The page of [viewType] as the banner binds it (positions 1 and 2 are the two items in loop mode). */
    private fun page(activity: Activity, viewType: Int): View {
        val banner = activity.findViewById<Banner<BannerItem, BannerHomeAdapter>>(R.id.banner_home)!!
        // The same number serves as both the view type and the bind position.
        val holder = banner.adapter.createViewHolder(banner, viewType)
        banner.adapter.bindViewHolder(holder, viewType)
        return holder.itemView
    }

    /**
     * Pops the next started activity and gives its class name, or null when none was started; each
     * call consumes one intent.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun signalPageOpensSignalBoost() {
        val activity = open()
        val page = page(activity, 1)
        val hint = page.findViewById<View>(R.id.lottie_banner)
        assertEquals(View.VISIBLE, hint.visibility)
        page.findViewById<View>(R.id.iv_ljzq).performClick()
        // The hint animation hides on the first click.
        assertEquals(View.GONE, hint.visibility)
        // The click also records that the hint was seen, under the key xhzqHand.
        assertEquals(SeenFlags.shownValue(), StatisticsReporter.instance().getString("xhzqHand", ""))
        assertEquals(WifiShieldActivity::class.java.name, started(activity))
    }

    @Test
    fun scanPageAsksThePhonePermissionThenScans() {
        val activity = open()
        page(activity, 2).findViewById<View>(R.id.iv_ljzq).performClick()
        idle()
        // Nothing starts before the permission request is answered.
        assertNull(started(activity))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        // Robolectric only records the request, so the grant and the callback are both supplied
        // here; 0 is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        assertEquals(SeenFlags.shownValue(), StatisticsReporter.instance().getString("sysHand", ""))
        assertEquals(ScanActivity::class.java.name, started(activity))
    }

    @Test
    fun floatingLabelsPassTheirGates() {
        // Granted before the activity is built, so it is already in place when the tab starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = open()
        val page = page(activity, 1)
        fun tap(id: Int) = page.findViewById<View>(id).performClick()
        // A size of 0 makes the clean label show a toast instead of starting a screen; a size of
        // 12 then lets it through.
        CleanManager.getInstance().size = 0
        tap(R.id.tv_ksql)
        assertEquals("暂无垃圾可清理", ShadowToast.getTextOfLatestToast())
        CleanManager.getInstance().size = 12
        tap(R.id.tv_ksql)
        assertEquals(RubbishCleanActivity::class.java.name, started(activity))
        tap(R.id.tv_kszd)
        assertEquals(CleanAnimActivity::class.java.name, started(activity))
        DeviceManager.getInstance().deviceCount = 0
        tap(R.id.tv_ljsm)
        assertEquals("暂无蹭网设备", ShadowToast.getTextOfLatestToast())
        DeviceManager.getInstance().deviceCount = 1
        tap(R.id.tv_ljsm)
        assertEquals(ConnectedDevicesActivity::class.java.name, started(activity))
        // A last speed-up 9 minutes ago is refused with a toast and starts nothing, while one 11
        // minutes ago passes, so the gate lies between 9 and 11 minutes.
        SpeedCache.put("speed_time", System.currentTimeMillis() - 9 * 60 * 1000)
        tap(R.id.tv_sjjs)
        assertEquals("您的手机状态已经很好了待会再来加速吧", ShadowToast.getTextOfLatestToast())
        assertNull(started(activity))
        SpeedCache.put("speed_time", System.currentTimeMillis() - 11 * 60 * 1000)
        tap(R.id.tv_sjjs)
        assertEquals(WasteCleanActivity2::class.java.name, started(activity))
    }

    @Test
    fun openingTheTabCountsJunkAndDevices() {
        // A 3 MiB file in the cache dir is expected to be reported as 3 by getWasteSize, so the
        // size counts whole megabytes.
        File(app.cacheDir, "junk.bin").writeBytes(ByteArray(3 * 1024 * 1024))
        open()
        assertEquals(3, CleanManager.getInstance().getWasteSize())
        val arp = File.createTempFile("arp", "")
        // Of the four rows, only the two wlan0 rows with flags 0x2 are expected to count, in file
        // order; the row with flags 0x0 and an all-zero address and the eth0 row are left out.
        arp.writeText("IP address       HW type     Flags       HW address            Mask     Device\n" +
            "192.168.1.1      0x1         0x2         aa:bb:cc:dd:ee:ff     *        wlan0\n" +
            "192.168.1.7      0x1         0x0         00:00:00:00:00:00     *        wlan0\n" +
            "192.168.1.9      0x1         0x2         aa:bb:cc:dd:ee:02     *        wlan0\n" +
            "10.0.0.2         0x1         0x2         aa:bb:cc:dd:ee:01     *        eth0\n")
        DeviceManager.getInstance().scan(arp)
        assertEquals(2, DeviceManager.getInstance().deviceCount)
        // Each entry is the IP and hardware address joined by two spaces.
        assertEquals("192.168.1.1  aa:bb:cc:dd:ee:ff", DeviceManager.getInstance().devices[0])
    }
}
