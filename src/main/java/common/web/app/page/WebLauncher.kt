package common.web.app.page

import android.app.Activity
import android.content.Intent
import app.core.common.utils.SpeedCache
import com.eltevio.zxvcnms.uyryaush.clean.WebActivity

/** Opens the agreement URL stored under key in WebActivity. */
object WebLauncher {
    fun open(activity: Activity, key: String, title: String) {
        activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("result", SpeedCache.getString(key))
            .putExtra("own_page", true))
    }
}
