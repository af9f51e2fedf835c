/*
 * Turns KB/s into Mbps by multiplying by 8 and dividing by 1024 (128 KB/s gives 1.0), and prints
 * doubles to two decimals.
 */
package app.speed.test.engine.format

import java.util.Locale

object SpeedFormatter {

    class SizeEntry(val value: Double)

    /**
     * KB/s to Mbps.
     */
    fun formatKbSize(kb: Long): SizeEntry = SizeEntry(kb * 8 / 1024.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
