/*
 * Stores speed test history as one JSON array under a single SpeedCache key; each add reads, edits
 * and rewrites the whole list.
 */
package app.speedtest.ui

import app.core.common.utils.SpeedCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SpeedHistoryStore {

    fun add(bean: SpeedRecord) {
        val historyList = getHistory()
        // Keeps at most 20 records, newest first
        if (historyList.size >= 20) {
            // A list of 20 drops its last entry before the insert, so it stays at 20.
            historyList.removeAt(historyList.size - 1)
            historyList.add(0, bean)
        } else {
            historyList.add(0, bean)
        }
        SpeedCache.put("net_speed_history_list", Gson().toJson(historyList))
    }

    fun getHistory(): MutableList<SpeedRecord> {
        val result = SpeedCache.getString("net_speed_history_list") ?: ""
        if (result.isEmpty()) {
            return ArrayList()
        }
        val historyList: MutableList<SpeedRecord>? = Gson().fromJson(
            result,
            object : TypeToken<List<SpeedRecord>>() {}.type
        )
        // Null or empty parse results become a new empty list.
        return if (historyList != null && historyList.isNotEmpty()) {
            historyList
        } else {
            ArrayList()
        }
    }

    fun clear() {
        // getHistory reads this empty value as no history.
        SpeedCache.put("net_speed_history_list", "")
    }
}
