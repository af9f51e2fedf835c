// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.zbar.ZBarView (library not served); see QRCodeView.
package cn.bingoogolapple.qrcode.zbar

import android.content.Context
import android.util.AttributeSet
import cn.bingoogolapple.qrcode.core.QRCodeView

class ZBarView(context: Context, attrs: AttributeSet?) : QRCodeView(context, attrs)
