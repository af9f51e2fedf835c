/*
 * Loads every installed non-system app as a NetworkEntry, with no limit on the count.
 */
package app.data.local.store

import android.content.Context
import app.data.core.main.EntryQuery
import com.data.entry.model.NetworkEntry

object ItemStore {

    fun loadItems(context: Context): List<NetworkEntry> = EntryQuery.queryEntries(context, Int.MAX_VALUE)
}
