package app.monitor.core.service

/**
 * Keeps the last download speed (Mbps) a speed test recorded.
 */
class SpeedMonitor private constructor() {

    var speed = 0f
        private set

    fun recordSpeed(speed: Float) {
        this.speed = speed
    }

    companion object {
        private val instance = SpeedMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
