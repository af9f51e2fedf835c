package app.wifi.device.manager

import java.io.File

/** Counts the devices on the Wi-Fi network: the reachable neighbours of wlan in the ARP table. */
class DeviceManager private constructor() {

    var deviceCount: Int = 0

    /** The neighbours of the last scan: "IP address  hardware address", one a device. */
    var devices: List<String> = emptyList()

    fun scan(arp: File = File("/proc/net/arp")) {
        devices = runCatching {
            arp.readLines().drop(1).map { it.trim().split(Regex("\\s+")) }
                .filter { it.size >= 6 && it[5].startsWith("wlan") && it[2] != "0x0" && it[3] != "00:00:00:00:00:00" }
                .map { "${it[0]}  ${it[3]}" }
        }.getOrDefault(emptyList())
        deviceCount = devices.size
    }

    companion object {
        private val instance = DeviceManager()

        fun getInstance(): DeviceManager = instance
    }
}
