/*
 * Tests the speed test screen's start button and the history store. Tests that need a server start
 * the stub on the base_url port; failedPing starts none, and its run is expected to save zero
 * speeds. waitFor advances the main looper 100 ms at a time while also sleeping in real time, for
 * up to ten seconds. The history tests clear the store first, and capAndOrder checks that the
 * store keeps 20 records with the newest first.
 */
package app.speedtest.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lf.wifi.zyxhwf.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private val server = BackendServer()

    @After
    fun tearDown() = server.stop()

    private fun startServer() {
        val base = ApplicationProvider.getApplicationContext<Context>().getString(R.string.base_url)
        server.start(URL(base).port)
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun runSavesRecord() {
        startServer()
        SpeedHistoryStore.clear()
        val activity = Robolectric.buildActivity(SpeedTestHostActivity::class.java).setup().get()
        activity.findViewById<ImageView>(R.id.tv_start).performClick()
        waitFor { SpeedHistoryStore.getHistory().isNotEmpty() }
        val rec = SpeedHistoryStore.getHistory()[0]
        // More fake time lets queued delayed work run before the check on nds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(rec.nds.toDouble() > 0)
    }

    @Test
    fun failedPing() {
        SpeedHistoryStore.clear()
        val activity = Robolectric.buildActivity(SpeedTestHostActivity::class.java).setup().get()
        activity.findViewById<ImageView>(R.id.tv_start).performClick()
        waitFor { SpeedHistoryStore.getHistory().isNotEmpty() }
        // Values are stored as text with two decimals, so a run that measured nothing gives 0.00.
        assertEquals("0.00", SpeedHistoryStore.getHistory()[0].nds)
        assertEquals("0.00", SpeedHistoryStore.getHistory()[0].downSpeed)
    }

    @Test
    fun noNetwork() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With a null active network, the click leaves the button on its start image.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(SpeedTestHostActivity::class.java).setup().get()
        activity.findViewById<ImageView>(R.id.tv_start).performClick()
        assertEquals(R.mipmap.speed_btn_start, shadowOf(activity.findViewById<ImageView>(R.id.tv_start).drawable).createdFromResId)
    }

    @Test
    fun stopWhileRunning() {
        startServer()
        SpeedHistoryStore.clear()
        val activity = Robolectric.buildActivity(SpeedTestHostActivity::class.java).setup().get()
        val start = activity.findViewById<ImageView>(R.id.tv_start)
        start.performClick()
        assertEquals(R.mipmap.speed_btn_running, shadowOf(start.drawable).createdFromResId)
        // A second click while running stops the test and restores the start image; after a real
        // second and 3 s of fake time, nothing has been saved.
        start.performClick()
        assertEquals(R.mipmap.speed_btn_start, shadowOf(start.drawable).createdFromResId)
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(SpeedHistoryStore.getHistory().isEmpty())
    }

    @Test
    fun capAndOrder() {
        SpeedHistoryStore.clear()
        // 25 adds leave 20 records, with the last one added, 24, first.
        repeat(25) { SpeedHistoryStore.add(SpeedRecord().apply { nds = "$it" }) }
        val list = SpeedHistoryStore.getHistory()
        assertEquals(20, list.size)
        assertEquals("24", list[0].nds)
    }
}
