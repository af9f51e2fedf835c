/*
 * Tests the update and feedback network calls against a local BackendServer, started on the port
 * of the app's base_url string so that the app's requests reach it. The server writes feedback
 * into a temp file that tests read back, and teardown stops the server and deletes the file. The
 * tests cover a successful update check through the view model, the server's message for an
 * unknown key, the stored feedback body, a stopped server, and apiData's check of the result code.
 */
package app.network

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.feedback.update.UpdateFeedbackApi
import app.network.http.exception.ApiException
import app.repository.FeedbackRepository
import app.repository.UpdateRepository
import com.app.data.bean.ConfigRequest
import com.app.data.bean.VersionInfo
import com.app.data.model.ConfigResponse
import com.app.data.model.FeedbackRequest
import com.app.data.model.result.ApiResult
import com.appmodel.data.viewmodel.AppViewModel
import com.google.gson.Gson
import com.lf.wifi.zyxhwf.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.io.File
import java.io.IOException
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val feedbackFile = File.createTempFile("feedback", ".txt")
    private val server = BackendServer(feedbackFile = feedbackFile)

    @Before
    fun setUp() {
        val baseUrl = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.base_url)
        server.start(URL(baseUrl).port)
    }

    @After
    fun tearDown() {
        server.stop()
        feedbackFile.delete()
    }

    private fun request(key: String) = ConfigRequest().apply {
        appSource = "zyxhwf"
        configKey = key
    }

    @Test
    fun updateCheckReachesTheServer() {
        val viewModel = AppViewModel(UpdateRepository(UpdateFeedbackApi()))
        val live = viewModel.checkUpdate()
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 seconds, idling the main looper so values posted to the main thread
        // by the background call get delivered.
        while (live.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val response = live.value!!
        assertEquals(1, response.status)
        // configValue is itself a JSON string, so it is decoded a second time into VersionInfo.
        assertEquals("1.1.0", Gson().fromJson(response.configValue, VersionInfo::class.java).versionId)
    }

    @Test
    fun unknownKeyGivesErrorWithServerMessage() {
        // runBlocking waits for the suspend call; the failure comes back as ApiResult.Error
        // carrying the server's message, not as a thrown exception.
        val result = runBlocking { UpdateRepository(UpdateFeedbackApi()).getUpdate(request("no_such_key")) }
        assertTrue((result as ApiResult.Error).exception.message!!.contains("unknown config key"))
    }

    @Test
    fun feedbackIsStoredWithTheInterceptorHeaders() {
        val result = runBlocking {
            FeedbackRepository(UpdateFeedbackApi()).feedback(FeedbackRequest("测速很准"))
        }
        assertTrue(result is ApiResult.Success)
        val line = feedbackFile.readText()
        assertTrue(line.contains("测速很准"))
        assertTrue(line.contains("\"appSource\":\"zyxhwf\""))
    }

    @Test
    fun unreachableServerGivesError() {
        // Stopping the server first makes the connection fail, which is returned as an Error
        // wrapping an IOException rather than thrown.
        server.stop()
        val result: ApiResult<ConfigResponse> =
            runBlocking { UpdateFeedbackApi().getUpdateStatus(request("version_message_info")) }
        assertTrue((result as ApiResult.Error).exception is IOException)
    }

    @Test(expected = ApiException::class)
    fun apiDataThrowsForOtherCodes() {
        // Code 200 returns the data, and the 404 on the next line must throw ApiException, which
        // the expected attribute checks.
        assertEquals("ok", com.network.api.result.ApiResult(200, "", "ok").apiData())
        com.network.api.result.ApiResult(404, "unknown config key", "x").apiData()
    }
}
