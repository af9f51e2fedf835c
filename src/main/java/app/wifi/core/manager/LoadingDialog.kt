package app.wifi.core.manager

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

/** A spinner shown while the Wi-Fi list is rescanned; it closes itself after a moment. */
class LoadingDialog(activity: Activity, themeResId: Int) : Dialog(activity, themeResId) {

    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }

    override fun show() {
        super.show()
        Handler(Looper.getMainLooper()).postDelayed({ if (isShowing) dismiss() }, 1500)
    }
}
