package app.util

object VersionComparator {

    /** True when [latest] is a newer dotted version than [current], e.g. "1.2.10" over "1.2.9". */
    fun isNewer(current: String, latest: String): Boolean {
        val x = latest.split(".")
        val y = current.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i)?.toIntOrNull() ?: 0) - (y.getOrNull(i)?.toIntOrNull() ?: 0)
            if (d != 0) return d > 0
        }
        return false
    }
}
