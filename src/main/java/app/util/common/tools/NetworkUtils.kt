/*
 * Reads the active network from ConnectivityManager to tell whether it is connected and to name
 * its type.
 */
package app.util.common.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.mvnjak.dlfjja.ejwiasdf.BaseApp

object NetworkUtils {

    private fun activeNetwork(): NetworkInfo? =
        (BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    fun isConnected(): Boolean = activeNetwork()?.isConnected == true

    fun isNetworkAvailable(): Boolean = isConnected()

    fun getNetType(): String {
        val info = activeNetwork()
        return when {
            // A missing or unconnected network returns the no-network label before its type is
            // checked.
            info == null || !info.isConnected -> "无网络"
            info.type == ConnectivityManager.TYPE_WIFI -> "WiFi"
            // Types other than Wi-Fi and mobile fall through to the platform's typeName, such as
            // for Ethernet.
            info.type == ConnectivityManager.TYPE_MOBILE -> "移动网络"
            else -> info.typeName
        }
    }
}
