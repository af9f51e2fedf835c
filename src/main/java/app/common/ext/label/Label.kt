package app.common.ext.label

import com.data.entry.model.NetworkEntry

/**
 * True when an app named label is in list.
 */
fun isSelected(label: String, list: List<NetworkEntry>): Boolean = list.any { it.label == label }
