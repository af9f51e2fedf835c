package app.util

object VersionComparator {

    /** True when [a] is a newer dotted version than [b], e.g. "1.2.10" over "1.2.9". */
    fun isNewer(a: String, b: String): Boolean {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i)?.toIntOrNull() ?: 0) - (y.getOrNull(i)?.toIntOrNull() ?: 0)
            if (d != 0) return d > 0
        }
        return false
    }
}
