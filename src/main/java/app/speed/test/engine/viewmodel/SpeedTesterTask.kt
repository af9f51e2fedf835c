package app.speed.test.engine.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.speed.test.engine.SpeedEvent
import com.lf.wifi.zyxhwf.R
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import java.io.IOException
import java.net.URL

/**
 * Measures against the server of the base URL: the time of a small request, then SAMPLES
 * downloads of SAMPLE_SIZE bytes, each reported as a speed sample.
 */
class SpeedTesterTask : ViewModel() {

    val speedData = MutableLiveData<SpeedEvent>()
    private val main = Handler(Looper.getMainLooper())
    @Volatile
    private var run = 0

    /**
     * Clears the last event and starts a new run; a run still going is dropped.
     */
    fun reset() {
        val id = ++run
        speedData.value = null
        Thread { measure(id) }.start()
    }

    fun cancel() {
        run++
    }

    override fun onCleared() {
        cancel()
    }

    private fun send(id: Int, type: Int, data: Int) {
        main.post { if (id == run) speedData.value = SpeedEvent(type, data) }
    }

    private fun measure(id: Int) {
        val base = BaseApp.appContext.getString(R.string.base_url) + DOWNLOAD_PATH
        send(id, 3, try {
            ((download(base + 1).second + 999_999) / 1_000_000).toInt()
        } catch (e: IOException) {
            -1
        })
        var bytes = 0L
        var nanos = 0L
        try {
            repeat(SAMPLES) {
                if (id != run) return
                val (size, time) = download(base + SAMPLE_SIZE)
                bytes += size
                nanos += time
                send(id, 5, kbPerSecond(size.toLong(), time))
            }
        } catch (e: IOException) {
            // A failed download ends the run with the samples taken so far.
        }
        send(id, 6, if (nanos == 0L) 0 else kbPerSecond(bytes, nanos))
    }

    /**
     * Reads the whole body of url: the bytes received and the nanoseconds it took.
     */
    private fun download(url: String): Pair<Int, Long> {
        val start = System.nanoTime()
        val size = URL(url).openStream().use { it.readBytes().size }
        return size to System.nanoTime() - start
    }

    private fun kbPerSecond(bytes: Long, nanos: Long): Int = (bytes / 1024.0 / (nanos / 1e9)).toInt()

    companion object {
        const val DOWNLOAD_PATH = "download?size="
        const val SAMPLES = 8
        const val SAMPLE_SIZE = 512 * 1024
    }
}
