/*
 * Robolectric tests of the settings features on three screens: MainTabActivity's third tab,
 * SettingsActivity and SettingHostActivity. Setup marks privacy as agreed and runs initSdk before
 * each test, and teardown stops the stub server and Koin so the next initSdk can start Koin again.
 * The helpers click a view or the latest dialog's positive button and then idle the main looper.
 * waitFor polls for up to ten seconds for results of background network calls. The tests cover the
 * shared switch, days of use, the protocol, about and agreement rows, feedback, update checks, and
 * account deletion and revocation.
 */
package app.settings.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.core.common.utils.SpeedCache
import app.util.AppInfo
import com.app.data.model.ConfigResponse
import com.eltevio.zxvcnms.uyryaush.clean.WebActivity
import com.google.gson.Gson
import com.lf.wifi.zyxhwf.R
import com.main.app.ui.MainTabActivity
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import com.selnodor.feature.ui.activity.AboutActivity
import com.selnodor.feature.ui.activity.FeedbackActivity
import com.selnodor.feature.ui.activity.SettingsActivity
import common.storage.app.prefs.SettingsStore
import core.config.data.local.PrivacyState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The file is deleted right away so that exists() can show whether the server wrote any
     * feedback.
     */
    private val feedbackFile = File.createTempFile("feedback", ".txt").apply { delete() }
    private val server = BackendServer(feedbackFile = feedbackFile)

    @Before
    fun setUp() {
        PrivacyState.setAgreed(true)
        (RuntimeEnvironment.getApplication() as BaseApp).initSdk()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * With the default 0 ms it only runs tasks already due, while larger values also advance fake
     * time.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Sleeps in real time as well as idling, because network replies arrive on other threads;
     * after ten seconds it gives up without failing and leaves the next assertion to report the
     * problem.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun confirm() {
        // Acts on the most recent dialog Robolectric saw, so it must be called right after that
        // dialog appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun tab(): Activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get().apply {
        // Switches to the third tab, where the settings views live, and then idles so the switch
        // takes effect.
        selectThirdTab()
        idle()
    }

    private fun host(): Activity = Robolectric.buildActivity(SettingHostActivity::class.java, Intent()).setup().get()

    private fun activity(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java, Intent()).setup().get()

    /**
     * Consumes the next started intent; because the return type is non-null, the call throws if
     * nothing was started.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun switchIsSharedByTheThreeScreens() {
        // Each screen reads the stored value when it opens and writes it when clicked, so a toggle
        // on one screen shows on the next screen built.
        click(activity(), R.id.cb_switch)
        assertTrue(SettingsStore.getInstance().value)
        val host = host()
        assertTrue(host.findViewById<CheckBox>(R.id.cb_switch).isChecked)
        click(host, R.id.cb_switch)
        assertFalse(SettingsStore.getInstance().value)
        val tab = tab()
        assertFalse(tab.findViewById<CheckBox>(R.id.cb_switch).isChecked)
        click(tab, R.id.cb_switch)
        assertTrue(activity().findViewById<CheckBox>(R.id.cb_switch).isChecked)
    }

    @Test
    fun daysOfUseAreWholeDaysSinceFirstTime() {
        // first_time is in seconds, and whole days are counted down: 3 days and 60 seconds ago
        // gives 3天, while 1 day less 60 seconds ago gives 0天.
        SpeedCache.put("first_time", System.currentTimeMillis() / 1000 - 3 * 86400 - 60)
        assertEquals("3天", tab().findViewById<TextView>(R.id.tv_day).text.toString())
        SpeedCache.put("first_time", System.currentTimeMillis() / 1000 - 86400 + 60)
        assertEquals("0天", tab().findViewById<TextView>(R.id.tv_day).text.toString())
    }

    @Test
    fun protocolRowTogglesTheInfo() {
        val tab = tab()
        // The row toggles its info panel open and then shut again.
        click(tab, R.id.ll_protocol)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ll_protocol_info).visibility)
        click(tab, R.id.ll_protocol)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.ll_protocol_info).visibility)
    }

    @Test
    fun aboutShowsNameAndVersion() {
        val tab = tab()
        click(tab, R.id.rl_about)
        assertEquals(AboutActivity::class.java.name, started(tab).component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V " + AppInfo.version(), about.findViewById<TextView>(R.id.tv_about_version).text.toString())
        assertEquals(about.applicationInfo.loadLabel(about.packageManager), about.findViewById<TextView>(R.id.tv_about_name).text)
    }

    @Test
    fun agreementRowsOpenTheStoredUrlOnEveryScreen() {
        // Each row maps to the SpeedCache key that holds its URL.
        val rows = mapOf(R.id.rl_ys to "privacy_agreement", R.id.rl_user to "user_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        // Each URL names its own key, so a wrong row-to-key mapping shows up as a mismatched URL.
        rows.values.forEach { SpeedCache.put(it, "http://agreement.localhost:8808/agreement?type=$it") }
        for (screen in listOf(tab(), activity(), host())) {
            rows.forEach { (id, key) ->
                click(screen, id)
                // started() pops the intent, so the queue is empty again before the next row is
                // clicked.
                val intent = started(screen)
                assertEquals(WebActivity::class.java.name, intent.component!!.className)
                assertEquals("http://agreement.localhost:8808/agreement?type=$key", intent.getStringExtra("result"))
                val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
                // tv_scan_result is expected to be hidden on these agreement pages.
                assertEquals(View.GONE, web.findViewById<View>(R.id.tv_scan_result).visibility)
                val view = web.findViewById<android.webkit.WebView>(R.id.webView)
                assertEquals(intent.getStringExtra("result"), shadowOf(view).lastLoadedUrl)
                // Robolectric doesn't run page loads, so the client's onPageFinished is called by
                // hand; the page is then expected to have evaluated a script that mentions token.
                shadowOf(view).webViewClient.onPageFinished(view, intent.getStringExtra("result"))
                assertTrue(shadowOf(view).lastEvaluatedJavascript.contains("token"))
            }
        }
    }

    @Test
    fun feedbackReachesTheServerAndEmptyTextIsNotSent() {
        // Started on port 8808; feedbackFailureShowsAToast starts no server and so sees the
        // failure toast.
        server.start(8808)
        val host = host()
        click(host, R.id.rl_fb)
        assertEquals(FeedbackActivity::class.java.name, started(host).component!!.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        click(feedback, R.id.btn_feedback_submit)
        // Empty text must not be sent; a short real-time wait gives any stray request time to land
        // before the check that the file is still absent.
        Thread.sleep(300)
        idle()
        assertFalse(feedbackFile.exists())
        feedback.findViewById<EditText>(R.id.et_feedback).setText("测速结果很准")
        click(feedback, R.id.btn_feedback_submit)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(feedbackFile.readText().contains("测速结果很准"))
    }

    @Test
    fun feedbackFailureShowsAToast() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.findViewById<EditText>(R.id.et_feedback).setText("意见")
        click(feedback, R.id.btn_feedback_submit)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        // On failure the screen stays open.
        assertFalse(feedback.isFinishing)
    }

    @Test
    fun versionRowShowsTheAppVersion() {
        assertEquals("V " + AppInfo.version(), host().findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun updateRowAsksTheServerAndOffersTheDownload() {
        server.start(8808)
        val host = host()
        click(host, R.id.rl_update)
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The dialog title is expected to include the server's version, 1.1.0.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.contains("1.1.0"))
        confirm()
        // Confirming opens the download link, which arrives as the started intent's data.
        assertEquals("http://127.0.0.1:8808/download?size=1048576", started(host).dataString)
    }

    @Test
    fun updateWithoutNotesOrLinkIsStillOffered() {
        val config = File.createTempFile("config", ".json")
        // A config holding only versionId, with no release notes and no download link.
        config.writeText("""{"configs":{"version_message_info":{"status":1,"value":{"versionId":"9.0.0"}}}}""")
        // A second server with its own config file; the finally block stops it even when an
        // assertion fails.
        val bare = BackendServer(configFile = config).apply { start(8808) }
        try {
            val host = host()
            click(host, R.id.rl_update)
            waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.contains("9.0.0"))
            confirm()
            // With no link, confirming starts nothing.
            assertNull(shadowOf(host).nextStartedActivity)
        } finally {
            bare.stop()
        }
    }

    @Test
    fun updateCheckOutcomes() {
        val activity = activity()
        // Sets the view model's config directly, skipping the network, after resetting toasts and
        // dialogs so each case sees only its own output.
        fun answer(status: Int, versionId: String?) {
            ShadowToast.reset()
            ShadowAlertDialog.reset()
            val info = mapOf("versionId" to versionId, "versionBody" to "修复已知问题", "downloadUrl" to "http://127.0.0.1:8808/download", "mustUpdate" to 0)
            activity.mViewModel.config.value = ConfigResponse(Gson().toJson(info), status)
            idle()
        }
        // Status 1 with a newer version offers a dialog; the installed version, or status 0, gives
        // the up-to-date toast; a null versionId shows neither a toast nor a dialog.
        answer(1, "99.0.0")
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.contains("99.0.0"))
        answer(1, AppInfo.version())
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        answer(0, "99.0.0")
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        answer(1, null)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun deleteAccountCountsDownThenExitsAfterThreeSeconds() {
        val host = host()
        click(host, R.id.rl_delete)
        confirm()
        // 3 s of fake time pass before the deleted toast, and a further 3 s then finish the
        // screen, checked just either side at 2.9 s and 3 s.
        idle(3000)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        idle(2900)
        assertFalse(host.isFinishing)
        idle(100)
        assertTrue(host.isFinishing)
    }

    @Test
    fun revokeOnTheTabExitsAfterThreeSeconds() {
        val tab = tab()
        val settings = activity()
        click(tab, R.id.rl_delete_user)
        confirm()
        // Unlike deletion, the revoke toast shows at once on confirm; 3 s later both the tab and
        // the separately built SettingsActivity finish.
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        idle(2900)
        assertFalse(tab.isFinishing)
        idle(100)
        assertTrue(tab.isFinishing)
        assertTrue(settings.isFinishing)
    }
}
