/*
 * Either setter stores the action run on 确定, and a later call replaces an earlier one; 取消 only
 * closes the dialog, and with no setter called 确定 does nothing but close it.
 */
package common.widget.app.dialog

import android.app.Activity
import android.app.AlertDialog

/** Asks to revoke the user agreement; the listener runs on 确定. */
class RevokeDialog(private val activity: Activity) {
    interface ClickAction {
        fun onClick()
    }

    interface OnRevokeListener {
        fun onRevoke()
    }

    /**
     * Stays null until a setter runs.
     */
    private var action: (() -> Unit)? = null

    fun setOnDismissListener(listener: ClickAction) {
        action = { listener.onClick() }
    }

    fun setOnRevokeListener(listener: OnRevokeListener) {
        action = { listener.onRevoke() }
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("撤销用户协议")
            .setMessage("撤销后将无法继续使用本应用，确定撤销吗？")
            .setPositiveButton("确定") { _, _ -> action?.invoke() }
            .setNegativeButton("取消", null)
            .show()
    }
}
