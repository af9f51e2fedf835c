/*
 * Robolectric tests for launch and navigation: the splash privacy consent, fetching the agreement
 * addresses, tab switching, double back to exit, and the menu shortcuts. idle() runs only tasks
 * that are already due; waits for delayed navigation use idleFor. Agreeing to the privacy terms
 * starts Koin, so tearDown stops it before the next test.
 */
package com.daldavel

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.core.common.utils.SpeedCache
import app.core.common.utils.StatisticsReporter
import app.core.common.utils.SeenFlags
import app.ui.home.menu.MenuFragment
import app.ui.main.page.permission.WifiFragment
import app.settings.ui.SettingsFragment
import app.wifi.device.manager.DeviceManager
import com.calvetec.health.ui.SpeedTestActivity
import com.calvetec.health.ui.WasteBinActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiShieldActivity
import com.lf.wifi.zyxhwf.R
import com.main.app.ui.MainTabActivity
import core.config.data.local.PrivacyState
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstLaunchAgreeStartsSdkAndOpensHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // On a first launch the splash shows an AlertDialog, and its positive button records
        // consent.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(PrivacyState.isAgreed())
        // Giving consent starts the Koin context.
        assertTrue(GlobalContext.getOrNull() != null)
        // Three seconds of looper time let the delayed navigation to the main tabs run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, next.component!!.className)
        assertEquals("splash", next.getStringExtra("tag"))
        assertEquals(1, next.getIntExtra("fromTag", 0))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesAndLaterLaunchSkipsDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyState.isAgreed())

        PrivacyState.setAgreed(true)
        // Resetting the shadow dialogs makes a null latest dialog prove that the relaunch showed
        // none.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
        // The back key is consumed. After destroy, 3 seconds of idling must start nothing, so the
        // delayed navigation does not fire on a destroyed splash.
        assertTrue(again.get().onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        again.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertNull(shadowOf(again.get()).nextStartedActivity)
    }

    @Test
    fun agreementsComeFromServerOrBaiduOrStayOnFailure() {
        PrivacyState.setAgreed(true)
        // failed fetch (no server): nothing stored
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The sleep gives the background request time to fail; after a failure, no address is
        // stored.
        Thread.sleep(300); idle()
        assertNull(SpeedCache.getString("privacy_agreement"))

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val server = BackendServer()
        // The server listens on the port of the base_url resource, so the app's requests reach it.
        server.start(URL(context.getString(R.string.base_url)).port)
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val end = System.currentTimeMillis() + 10000
            // Polls for up to 10 seconds of real time for the last key; the privacy address is
            // expected to be stored by then as well.
            while (SpeedCache.getString("detailed_list_agreement") == null && System.currentTimeMillis() < end) {
                idle(); Thread.sleep(20)
            }
            assertEquals("http://agreement.localhost:8808/agreement?type=1", SpeedCache.getString("privacy_agreement"))
            assertEquals("http://agreement.localhost:8808/agreement?type=8", SpeedCache.getString("detailed_list_agreement"))
        } finally {
            server.stop()
        }

        // Setting the channel metadata makes the splash store the user agreement during setup,
        // with no server running.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals("https://agreements.example/user.html", SpeedCache.getString("user_agreement"))
    }

    @Test
    fun tabsSwitchAndComeBack() {
        (BaseApp.appContext as BaseApp).initSdk()
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val fm = tabs.supportFragmentManager
        // Returns the fragment currently placed in the container.
        fun shown() = fm.findFragmentById(R.id.fl_container)!!
        assertTrue(shown() is WifiFragment)
        tabs.findViewById<android.view.View>(R.id.ll_two).performClick(); idle()
        assertTrue(shown() is MenuFragment)
        tabs.findViewById<android.view.View>(R.id.ll_three).performClick(); idle()
        assertTrue(shown() is SettingsFragment)
        tabs.findViewById<android.view.View>(R.id.ll_one).performClick(); idle()
        assertTrue(shown() is WifiFragment)
        // Checks that the fragment is visible on return and not left hidden.
        assertTrue(shown().isVisible)
        tabs.findViewById<android.view.View>(R.id.ll_two).performClick(); idle()
        assertTrue(shown() is MenuFragment && shown().isVisible)
    }

    @Test
    fun doubleBackAndFirstTime() {
        SpeedCache.put("first_time", 123L)
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // A first_time value that is already stored must not be overwritten at startup.
        assertEquals(123L, SpeedCache.getLong("first_time"))
        tabs.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(tabs.isFinishing)
        // The second press comes with no clock advance after the first, so it falls inside the
        // exit window and finishes the activity.
        tabs.onBackPressed()
        assertTrue(tabs.isFinishing)
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        tabs.findViewById<android.view.View>(R.id.ll_two).performClick(); idle()
        // Returns the next started intent, or null when the click started nothing.
        fun click(id: Int): Intent? {
            tabs.findViewById<android.view.View>(id).performClick()
            return shadowOf(tabs).nextStartedActivity
        }
        assertEquals(WasteBinActivity::class.java.name, click(R.id.ll_rjgl)!!.component!!.className)
        DeviceManager.getInstance().deviceCount = 0
        assertNull(click(R.id.ll_wfjk))
        assertEquals("暂无蹭网设备", ShadowToast.getTextOfLatestToast())
        DeviceManager.getInstance().deviceCount = 2
        assertEquals(ConnectedDevicesActivity::class.java.name, click(R.id.ll_wfjk)!!.component!!.className)
        assertEquals(WifiShieldActivity::class.java.name, click(R.id.ll_wfxh)!!.component!!.className)
        // Opening the shield screen writes SeenFlags.shownValue() under the key xhzqHand.
        assertEquals(SeenFlags.shownValue(), StatisticsReporter.instance().getString("xhzqHand", ""))
        val speed = click(R.id.ll_spcs)!!
        assertEquals(SpeedTestActivity::class.java.name, speed.component!!.className)
        // The menu's speed entry opens the speed test with type 2.
        assertEquals(2, speed.getIntExtra("type", 0))
    }
}
