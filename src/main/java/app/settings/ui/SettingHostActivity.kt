package app.settings.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Hosts SettingFragment alone; the fragment's back button finishes this activity. */
class SettingHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingFragment()).commit()
        }
    }
}
