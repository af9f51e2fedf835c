/*
 * Holds one speed test result; every field is a string defaulting to empty.
 */
package app.speedtest.ui

import java.io.Serializable

class SpeedRecord : Serializable {
    var wifiName: String = ""
    var deviceName: String = ""
    var downSpeed: String = ""
    var upSpeed: String = ""
    var nds: String = ""
    var createTime: String = ""
}
