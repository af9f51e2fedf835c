package app.monitor.core.service

/**
 * Keeps the last download speed (Mbps) a speed test recorded.
 */
class SpeedMonitor private constructor() {

    private var speed = 0f

    fun recordSpeed(speed: Float) {
        this.speed = speed
    }

    companion object {
        private val instance = SpeedMonitor()

        fun getInstance() = instance
    }
}
