package app.data.core.main

import android.content.Context
import android.content.pm.ApplicationInfo
import com.data.entry.model.NetworkEntry

object EntryQuery {

    /**
     * The installed user apps (system apps left out), at most max of them.
     */
    fun queryEntries(context: Context, max: Int): MutableList<NetworkEntry> {
        val pm = context.packageManager
        return pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
            .take(max)
            .map { NetworkEntry(pm.getApplicationLabel(it).toString(), it.packageName, pm.getApplicationIcon(it)) }
            .toMutableList()
    }
}
