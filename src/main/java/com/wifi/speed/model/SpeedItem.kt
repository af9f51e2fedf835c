package com.wifi.speed.model

/**
 * One app of the speed-test grid; select is set once it has been measured.
 */
class SpeedItem(val label: String?) {
    var select = false
    var speed = ""
}
