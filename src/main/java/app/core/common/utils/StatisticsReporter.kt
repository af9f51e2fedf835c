/*
 * Shared reporter that writes string values to SpeedCache and reads them back, returning the given
 * default when a key is absent.
 */
package app.core.common.utils

class StatisticsReporter {

    fun put(k: String, v: String) {
        SpeedCache.put(k, v)
    }

    fun getString(k: String, def: String): String = SpeedCache.getString(k) ?: def

    companion object {
        private val reporter = StatisticsReporter()

        fun instance(): StatisticsReporter = reporter
    }
}

object SeenFlags {
    fun shownValue(): String = "1"
}
