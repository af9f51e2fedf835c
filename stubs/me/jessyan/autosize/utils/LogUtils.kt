// Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.LogUtils (library not served): logs to Logcat.
package me.jessyan.autosize.utils

import android.util.Log

object LogUtils {

    fun e(message: String) {
        Log.e("AndroidAutoSize", message)
    }
}
