/*
 * Builds and shows a new AlertDialog on every call to show. The confirm action is read only when
 * the positive button is tapped, so it can be set at any point before that tap. Cancelling, or
 * tapping when no action is set, does nothing.
 */
package app.dialog.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog

/**
 * Asks whether to uninstall the app whose icon it shows; confirming runs the ConfirmAction.
 */
class UninstallDialog(private val context: Context, private val icon: Drawable?) {

    abstract class ConfirmAction {
        abstract fun onClick()
    }

    private var confirm: ConfirmAction? = null

    fun setOnConfirm(action: ConfirmAction) {
        confirm = action
    }

    fun show() {
        AlertDialog.Builder(context)
            .setIcon(icon)
            .setTitle("卸载应用")
            .setMessage("确定要卸载该应用吗？")
            .setPositiveButton("卸载") { _, _ -> confirm?.onClick() }
            .setNegativeButton("取消", null)
            .show()
    }
}
