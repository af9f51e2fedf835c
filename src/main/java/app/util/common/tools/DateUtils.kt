/*
 * Formats a date by pattern in the default locale, with a fresh formatter per call.
 */
package app.util.common.tools

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
