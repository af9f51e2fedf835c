/*
 * Fills the name from the application label in the manifest, so it follows localized resources.
 * The version text is "V " followed by AppInfo.version().
 */
package com.selnodor.feature.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.AppInfo
import com.lf.wifi.zyxhwf.R

/** About screen: the app's name and version. */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_about)
        findViewById<TextView>(R.id.tv_about_name).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.tv_about_version).text = "V " + AppInfo.version()
    }
}
