package core.ui.widget.common.dialog.privacy

import android.app.Activity
import androidx.appcompat.app.AlertDialog

interface PrivacyDialogListener {
    fun onAgree()
    fun onDisagree()
}

/** Consent dialog shown on first launch: agree or disagree, nothing else closes it. */
object PrivacyDialog {
    fun show(activity: Activity, listener: PrivacyDialogListener) {
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请您仔细阅读《用户协议》和《隐私政策》。同意后我们才会初始化相关服务并开始为您提供服务。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> listener.onAgree() }
            .setNegativeButton("不同意") { _, _ -> listener.onDisagree() }
            .show()
    }
}
