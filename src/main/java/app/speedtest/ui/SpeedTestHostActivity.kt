package app.speedtest.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts SpeedTestFragment alone; the fragment's back button finishes this activity.
 */
class SpeedTestHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SpeedTestFragment())
                .commit()
        }
    }
}
