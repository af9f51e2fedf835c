package com.wifi.tools.core

import android.app.AlertDialog
import android.content.Context
import app.wifi.core.manager.DialogConfirmListener

/** The Wi-Fi-off prompt; it shows itself when built, and its confirm button reports back. */
class PrivacyDialog(context: Context?, listener: DialogConfirmListener) : AlertDialog(context!!) {

    init {
        setTitle("WiFi未开启")
        setMessage("请在系统设置中打开WiFi，返回后点击确定刷新列表")
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener.onConfirm() }
        show()
    }
}
