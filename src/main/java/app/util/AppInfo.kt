/*
 * Returns this package's installed versionName, or an empty string when none is set.
 */
package app.util

import com.mvnjak.dlfjja.ejwiasdf.BaseApp

object AppInfo {
    fun version(): String {
        val context = BaseApp.appContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
