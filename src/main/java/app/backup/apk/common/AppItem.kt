package app.backup.apk.common

import android.graphics.drawable.Drawable

/**
 * An APK file on disk: sourceDir is its path, size its length in bytes.
 */
class AppItem(
    var label: String?,
    var sourceDir: String?,
    var size: Long,
    var icon: Drawable? = null,
    var isSelected: Boolean = false
)
