package app.speed.data.cache

/**
 * Network figures the home tab keeps: download speed, latency and the connected Wi-Fi name.
 */
class NetSpeedInfo private constructor() {

    var downloadSpeed = 0
    var latency = 0
    private var wifiName: String? = null

    fun setWifiName(name: String?) {
        wifiName = name
    }

    fun getWifiName(): String? = wifiName

    companion object {
        private val instance = NetSpeedInfo()

        fun getInstance() = instance
    }
}
