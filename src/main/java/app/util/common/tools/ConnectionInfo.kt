package app.util.common.tools

import app.speed.data.cache.NetSpeedInfo

object ConnectionInfo {

    /**
     * The Wi-Fi name the home tab saw, or else the network type.
     */
    fun current(): String = NetSpeedInfo.getInstance().getWifiName() ?: NetworkUtils.getNetType()
}
