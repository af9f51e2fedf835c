/*
 * Shows a string passed in the "result" extra. Text that matches a URL pattern is loaded in a
 * WebView, and anything else is shown in a TextView. configureWebView turns on JavaScript,
 * installs webViewClient and chromeClient, and exposes this activity to page scripts as "android",
 * whose goMain returns RESULT_OK and closes the screen. When the "own_page" extra is set,
 * webViewClient writes a stored token into localStorage. It also routes payment links, and
 * pendingUrl carries a redirect address from shouldOverrideUrlLoading to onResume.
 */
package com.eltevio.zxvcnms.uyryaush.clean

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.core.common.utils.StatisticsReporter
import com.common.base.utils.StatusBarHelper
import app.core.common.utils.ToastHelper
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R

import java.util.regex.Pattern

class WebActivity : BaseActivity() {
    /**
     * Filled from the redirect_url query parameter of a payment link. onResume loads it once and
     * then clears it, so a null or empty value means nothing is waiting.
     */
    private var pendingUrl: String? = null
    /**
     * Guards the newer-API branch of onPageFinished. Without it, the reload that follows each
     * injection would finish, inject again and reload without end.
     */
    var tokenInjected = false
    override fun getLayoutId(): Int {
        return R.layout.usl_activity_web

    }

    override fun finish() {
        super.finish()

    }

    @JavascriptInterface

    fun goMain() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from tearing down the WebView is caught here, so it does not escape
        // onDestroy.
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initView() {
        setupTitleBar()
    }

    private fun setupTitleBar() {
        val rlTitle = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyTitleBar(this, rlTitle)
        StatusBarHelper.setLightMode(this, true)
        // The WebView is configured before the load below, so its settings, clients and the
        // "android" interface apply to the first page.
        configureWebView()
        val result = intent.getStringExtra("result")

        // Example: "example.com/path" matches, since the scheme is optional and "example." plus
        // "com" fill the dotted labels and the 2–63 character suffix, followed by an optional port
        // and path. "hello world" has no dot and does not match, so it is shown as text.
        val regex = Pattern.compile("^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$".trim())

        if (regex.matcher(result?.trim()).matches()) {
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            if (result != null) findViewById<WebView>(R.id.webView).loadUrl(result)
        } else {
            findViewById<TextView>(R.id.tv_scan_result).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_scan_result).text = result
        }

        bindBackButton()
    }

    private fun bindBackButton() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun configureWebView() {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webViewClient
        findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.displayZoomControls = true
        webSettings.defaultFontSize = 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Exposes the activity's @JavascriptInterface methods to page scripts under the name
        // "android"; in this class that method is goMain.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // The token goes only to the app's own pages (WebLauncher), never to a scanned code's page.
            if (!intent.getBooleanExtra("own_page", false)) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!tokenInjected) {
                    // The stored token is concatenated into the script. The reload then starts the
                    // page again with the token already in localStorage.
                    findViewById<WebView>(R.id.webView).evaluateJavascript(
                        "window.localStorage.setItem('token','" + StatisticsReporter.instance().getString("token", "") + "');",
                        null
                    )
                    findViewById<WebView>(R.id.webView).reload()
                    tokenInjected = true
                }
            } else {
                findViewById<WebView>(R.id.webView).loadUrl("javascript:(function({window.localStorage.setItem('token','" + StatisticsReporter.instance().getString("token", "") + "')})()")
                findViewById<WebView>(R.id.webView).reload()
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            sslError: SslError?
        ) {
            // Every SSL error cancels the load, so such pages stop rather than continue.
            sslErrorHandler.cancel()
        }

        // This handles three cases. A link under the payment cgi-bin prefix has its redirect_url
        // saved to pendingUrl and is loaded again with a fixed Referer header. A "wap/pay?"
        // custom-scheme link goes to the system as ACTION_VIEW. Any other link loads in this same
        // WebView.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    val uri = Uri.parse(url)
                    pendingUrl = uri.getQueryParameter("redirect_url")
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://merchant.example/pay/"
                    findViewById<WebView>(R.id.webView).loadUrl(url, extraHeaders)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else {
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                }
            } catch (e: Exception) {
                // This runs when any step above throws, for example when no installed app can
                // handle the pay link. It shows a toast and goes back one page.
                ToastHelper.show("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            // Every path returns true, so the WebView never loads a URL on its own; every load
            // goes through the explicit loadUrl calls above.
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers applies to all WebViews in the process, not only this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // After the user returns, for example from the payment app, the saved redirect page loads
        // once. It is then cleared so that a later resume does not load it again.
        if (!TextUtils.isEmpty(pendingUrl)) {
            findViewById<WebView>(R.id.webView).loadUrl(pendingUrl!!)
            pendingUrl = null
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
