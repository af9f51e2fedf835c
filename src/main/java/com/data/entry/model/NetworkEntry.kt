package com.data.entry.model

import android.graphics.drawable.Drawable

/**
 * An installed app: its name, package and icon.
 */
class NetworkEntry(val label: String?, val package_name: String?, val icon: Drawable?)
