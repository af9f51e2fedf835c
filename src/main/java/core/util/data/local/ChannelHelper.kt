/*
 * Reads the UMENG_CHANNEL manifest meta-data value as text and gives an empty string when it or
 * the meta-data is absent.
 */
package core.util.data.local

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
