/*
 * Robolectric tests for the software list, battery status, virus scan and speed test screens.
 * Packages are faked through the shadow PackageManager and battery state through sticky
 * broadcasts. Timers are crossed by advancing the main looper by exact millisecond amounts.
 * Assertions read TextView texts, adapter data and started intents.
 */
package com.calvetec.health.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.adapter.core.main.VirusAdapter
import app.banner.ui.home.adapter.SpeedResultAdapter
import app.clean.ui.adapter.WasteAdapter
import app.core.common.utils.SpeedCache
import com.lf.wifi.zyxhwf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Advances simulated time by ms and runs every task due by then; the default of 0 runs only
     * tasks due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * nonLocalizedLabel lets the label load without resources. The flags argument can mark a
     * package as a system app.
     */
    private fun install(pkg: String, label: String, flags: Int = 0) {
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        })
    }

    /**
     * Laid out taller than a screen so that more rows receive view holders.
     */
    private fun layout(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * The broadcast is sticky, so a receiver registered later, or a registerReceiver query, still
     * gets it. Scale 100 makes the level a percentage. Voltage 4200 mV shows as 4.2V and
     * temperature 250 in tenths of a degree shows as 25.0°C, as the battery test expects.
     */
    private fun battery(level: Int, health: Int, plugged: Int) {
        ctx.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_HEALTH, health).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 250).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        idle()
    }

    @Test
    fun softwareManagerUninstallsTheTappedApp() {
        install("com.taobao.taobao", "淘宝")
        // A package flagged as a system app must be filtered out of the list.
        install("com.android.sys", "系统", ApplicationInfo.FLAG_SYSTEM)
        val controller = Robolectric.buildActivity(WasteBinActivity::class.java).setup()
        val activity = controller.get()
        val list = layout(activity, R.id.recycle)
        val adapter = list.adapter as WasteAdapter
        assertFalse(adapter.data.any { it.label == "系统" })
        val pos = adapter.data.indexOfFirst { it.label == "淘宝" }
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
        // The tap opens an appcompat AlertDialog; its positive button starts ACTION_DELETE with a
        // package: URI for the tapped app.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, started.action)
        assertEquals("package:com.taobao.taobao", started.data.toString())

        shadowOf(ctx.packageManager).deletePackage("com.taobao.taobao")
        // Pausing and resuming must refresh the list. Because the same adapter instance is
        // checked, the screen has to reuse that adapter.
        controller.pause().resume()
        assertFalse(adapter.data.any { it.label == "淘宝" })
    }

    @Test
    fun batteryOptimiseShowsTheBatteryAfterTheSplash() {
        val confirm = Robolectric.buildActivity(ConfirmActivity::class.java).setup().get()
        confirm.findViewById<View>(R.id.tv_commit)!!.performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(confirm).nextStartedActivity.component!!.className)
        assertTrue(confirm.isFinishing)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing has started at 2900 ms but the battery screen has started by 3000 ms, so the
        // splash delay lies in (2900, 3000] ms.
        idle(2900)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        idle(100)
        assertEquals(BatteryStatusActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // The charge count is stored before the screen reads it and appears as the value 3 in the
        // count field.
        SpeedCache.put("open_power_charging_count", 3L)
        // CURRENT_NOW is in microamperes, so -1,250,000 shows as 1250mA: the sign is dropped and
        // the value divided by 1000.
        shadowOf(ctx.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1250000L)
        val battery = Robolectric.buildActivity(BatteryStatusActivity::class.java).setup().get()
        battery(80, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("80%", text(battery, R.id.tv_number))
        assertEquals("正在充电：", text(battery, R.id.tv_number_tip))
        assertEquals("充电中", text(battery, R.id.tv_cdfs))
        assertEquals("优秀", text(battery, R.id.tv_state))
        assertEquals("4.2V", text(battery, R.id.tv_dcdy))
        assertEquals("25.0°C", text(battery, R.id.tv_dcwd))
        assertEquals("1250mA", text(battery, R.id.tv_dl))
        assertEquals("3次", text(battery, R.id.tv_cdcs))

        // A plug value of 0 means unplugged, so the charging-state text changes. Cold and overheat
        // health each map to their own label in the two health fields.
        battery(79, BatteryManager.BATTERY_HEALTH_COLD, 0)
        assertEquals("79%", text(battery, R.id.tv_number))
        assertEquals("放电中", text(battery, R.id.tv_cdfs))
        assertEquals("良好", text(battery, R.id.tv_dcjkd))
        battery(78, BatteryManager.BATTERY_HEALTH_OVERHEAT, 0)
        assertEquals("较差", text(battery, R.id.tv_state))
    }

    @Test
    fun virusScanListsAtMost24AppsAfterThreeSeconds() {
        // Thirty packages are installed, yet the result list is expected to hold only 24.
        for (i in 1..30) install("com.example.app$i", "应用$i")
        val activity = Robolectric.buildActivity(VirusScanActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_first)!!.visibility)
        // At 3000 ms the scanning panel is hidden and the result panel is shown.
        idle(3000)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_first)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_second)!!.visibility)
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_virus)!!.adapter as VirusAdapter
        assertEquals(24, adapter.itemCount)
        assertTrue(adapter.data.all { it.desc == "低风险应用，请放心使用" })
        assertEquals("共发现24个风险应用", text(activity, R.id.tv_number))
    }

    /**
     * The "type" extra picks the category: type 1 and type 2 each get their own title.
     */
    private fun speedTest(type: Int) = Robolectric.buildActivity(SpeedTestActivity::class.java,
        Intent(ctx, SpeedTestActivity::class.java).putExtra("type", type)).setup().get()

    @Test
    fun speedTestCountsInstalledAppsOnly() {
        install("com.taobao.taobao", "淘宝")
        val activity = speedTest(1)
        assertEquals("购物测速", text(activity, R.id.tv_title))
        val list = layout(activity, R.id.recycle)
        val adapter = list.adapter as SpeedResultAdapter
        // The list always has 12 rows; with one package installed, rows 0 and 1 get different icon
        // resources.
        assertEquals(12, adapter.itemCount)
        val icon = { pos: Int -> list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<android.widget.ImageView>(app.R.id.itemSpeedIcon)!! }
        assertEquals(app.R.mipmap.ban_cn, shadowOf(icon(1).drawable).createdFromResId)
        assertEquals(app.R.mipmap.ban_z, shadowOf(icon(0).drawable).createdFromResId)

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(app.R.id.itemSpeedCon)!!.performClick()
        assertTrue(adapter.data[1].select)
        // Each speed range spans a base value to 1.6 times that base; here 60 × 1.6 = 96.
        assertTrue(adapter.data[1].speed.toDouble() in 60.0..96.0)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(app.R.id.itemSpeedCon)!!.performClick()
        assertFalse(adapter.data[0].select)
        // Tapping row 0 leaves it unselected and shows a toast built on a custom view.
        assertNotNull(ShadowToast.getLatestToast().view)
    }

    @Test
    fun speedTestOfflineShowsTimeout() {
        install("com.ss.android.ugc.aweme", "抖音")
        // A null active network makes the screen treat the device as offline, so row 0 shows the
        // timeout text and a tap shows the no-network toast.
        shadowOf(ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = speedTest(2)
        assertEquals("视频测速", text(activity, R.id.tv_title))
        val row = layout(activity, R.id.recycle).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("超时", row.findViewById<TextView>(app.R.id.itemSpeedText)!!.text.toString())
        row.findViewById<View>(app.R.id.itemSpeedCon)!!.performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speedFactorsFollowTypeAndPosition() {
        val activity = speedTest(2)
        // For type 2, position 5 returns a whole-number string in 100..160, while position 2
        // returns a decimal in 80..128.
        val int = activity.getSpeed(5)
        assertFalse(int.contains('.'))
        assertTrue(int.toInt() in 100..160)
        assertTrue(activity.getSpeed(2).toDouble() in 80.0..128.0)
        // The type field is set directly, with no re-creation, and getSpeed reads it on every
        // call.
        activity.type = 3
        assertTrue(activity.getSpeed(4).toDouble() in 50.0..80.0)
        assertTrue(activity.getSpeed(8).toDouble() in 80.0..128.0)
        activity.type = 1
        assertTrue(activity.getSpeed(7).toDouble() in 90.0..144.0)
        activity.type = 4
        // Type 4 yields zero formatted to two decimal places.
        assertEquals("0.00", activity.getSpeed(0))
    }
}
