/*
 * Asks whether to quit while cleaning is running and passes the user's choice to a listener set
 * beforehand; with no listener set, either button only closes the dialog.
 */
package common.dialog.lib.core

import android.app.Activity
import android.app.AlertDialog

class ExitConfirmDialog(private val activity: Activity) {

    interface DialogListener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: DialogListener? = null

    fun setOnConfirmListener(listener: DialogListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage("正在清理中，确定要退出吗？")
            .setPositiveButton("确定") { _, _ -> listener?.onConfirm() }
            .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
            .show()
    }
}
