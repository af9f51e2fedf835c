/*
 * An AlertDialog asking for a permission; type 1 shows the Wi-Fi location message and any other
 * type shows a general one. Its positive button runs the Runnable from setOnConfirm and then the
 * Listener, each only if set. The negative button just closes it.
 */
package app.widget.dialog.common

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/** Explains why the location permission is needed; its confirm button runs what the caller set. */
class PermissionDialog(activity: FragmentActivity, type: Int) : AlertDialog(activity) {

    interface Listener {
        fun onClick()
    }

    private var onConfirm: Runnable? = null
    private var listener: Listener? = null

    init {
        setTitle("权限申请")
        setMessage(if (type == 1) "获取附近WiFi需要定位权限，请开启定位权限" else "该功能需要相关权限，请开启")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "去开启") { _, _ ->
            onConfirm?.run()
            listener?.onClick()
        }
    }

    fun setOnConfirm(runnable: Runnable) {
        onConfirm = runnable
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
