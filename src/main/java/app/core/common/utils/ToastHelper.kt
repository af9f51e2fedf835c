/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package app.core.common.utils

import android.widget.Toast
import com.mvnjak.dlfjja.ejwiasdf.BaseApp

object ToastHelper {
    fun show(msg: String) {
        Toast.makeText(BaseApp.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
