/*
 * Turns a byte count into text by dividing by 1024 until the value is below 1024 or reaches GB;
 * for example, 1536 gives "1.50 KB" and 500 gives "500 B".
 */
package app.backup.apk.common

import java.util.Locale

object FileSizeFormatter {

    private val units = arrayOf("B", "KB", "MB", "GB")

    fun format(bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
