/*
 * Keeps one optional action that both modes run; each of the three setters replaces it, so only
 * the last one called takes effect, and with none set the dialog still shows but runs nothing.
 */
package common.widget.app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.CountDownTimer

/**
 * Account cancellation. Mode 0 asks to confirm and runs the action on 确定; mode 1 counts down
 * three seconds and then runs the action.
 */
class CancelAccountDialog(private val activity: Activity, private val mode: Int) {
    interface ClickAction {
        fun onClick()
    }

    abstract class Callback {
        abstract fun onFinished()
    }

    private var action: (() -> Unit)? = null

    fun setOnDismissListener(listener: ClickAction) {
        action = { listener.onClick() }
    }

    fun setOnCancel(listener: ClickAction) = setOnDismissListener(listener)

    fun setOnCountdownFinished(callback: Callback) {
        action = { callback.onFinished() }
    }

    fun show() {
        // Any mode other than 0 takes the countdown path below.
        if (mode == 0) {
            AlertDialog.Builder(activity)
                .setTitle("注销账号")
                .setMessage("注销后账号的所有数据将被清除，确定注销吗？")
                .setPositiveButton("确定") { _, _ -> action?.invoke() }
                .setNegativeButton("取消", null)
                .show()
            return
        }
        // Not cancelable, so back or an outside tap can't dismiss the countdown.
        val dialog = AlertDialog.Builder(activity).setCancelable(false).setMessage("正在注销 3s").show()
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds: 2990 ms gives (2990 + 999) / 1000
                // = 3, and 1010 ms gives 2.
                dialog.setMessage("正在注销 ${(millisUntilFinished + 999) / 1000}s")
            }

            override fun onFinish() {
                dialog.dismiss()
                action?.invoke()
            }
        }.start()
    }
}
