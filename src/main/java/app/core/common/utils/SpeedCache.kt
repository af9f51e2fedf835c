/*
 * Stores booleans, longs and strings in the app context's private speed_cache preferences. Writes
 * are applied asynchronously, and missing keys read back as 0, false or null.
 */
package app.core.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.mvnjak.dlfjja.ejwiasdf.BaseApp

object SpeedCache {

    /**
     * The preferences are fetched again on each access rather than held in a field.
     */
    private val prefs: SharedPreferences
        get() = BaseApp.appContext.getSharedPreferences("speed_cache", Context.MODE_PRIVATE)

    fun put(k: String, v: Boolean) {
        prefs.edit().putBoolean(k, v).apply()
    }

    fun put(k: String, v: Long) {
        prefs.edit().putLong(k, v).apply()
    }

    fun put(k: String, v: String?) {
        prefs.edit().putString(k, v).apply()
    }

    fun getLong(k: String): Long = prefs.getLong(k, 0L)

    fun getBoolean(k: String): Boolean = prefs.getBoolean(k, false)

    fun getString(k: String): String? = prefs.getString(k, null)
}
