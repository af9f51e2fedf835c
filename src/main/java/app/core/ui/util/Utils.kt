package app.core.ui.util

import android.content.Context
import app.data.core.main.EntryQuery
import com.data.entry.model.NetworkEntry

/**
 * The installed user apps, checked by name against the speed-test list.
 */
fun installedApps(context: Context): MutableList<NetworkEntry> = EntryQuery.queryEntries(context, Int.MAX_VALUE)

/**
 * A random whole number from from to to, both included.
 */
fun randomInt(from: Int, to: Int): Int = (from..to).random()
