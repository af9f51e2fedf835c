// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.QRCodeView (library not served). A camera is a
// device, so there is no preview or decoder: a decoded text handed to decoded() reaches the delegate while scanning.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
        fun onScanQRCodeOpenCameraError()
    }

    private var delegate: Delegate? = null
    private var cameraOn = false
    private var spotting = false

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun 亾キ꾸キキ고꾸亾() {
        cameraOn = true
    }

    fun 꾸キ亾고꾸고꾸고亾() {
        spotting = cameraOn
    }

    fun 고꾸꾸고キ고キキ亾() {
        cameraOn = false
        spotting = false
    }

    fun キ亾キ고() {
        고꾸꾸고キ고キキ亾()
        delegate = null
    }

    fun decoded(result: String?) {
        if (spotting) delegate?.onScanQRCodeSuccess(result)
    }
}
