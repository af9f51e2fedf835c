/*
 * Click actions for the rows of SettingFragment. Some log an analytics event and open a screen,
 * some open an agreement page through WebLauncher with a key and a title, and one checks for
 * updates. The account-deletion row shows a revoke dialog whose callback shows a toast and
 * schedules the fragment's exit runnable three seconds later.
 */
package app.settings.ui

import android.widget.Toast
import com.selnodor.feature.ui.activity.AboutActivity
import com.selnodor.feature.ui.activity.FeedbackActivity
import com.umeng.analytics.MobclickAgent
import common.utils.app.helper.ItemClickBinder
import common.web.app.page.WebLauncher
import common.widget.app.dialog.RevokeDialog
import org.jetbrains.anko.support.v4.startActivity

// The rows of SettingFragment, each doing what the same row of SettingsActivity does.

class AboutClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        // requireActivity throws IllegalStateException if the fragment is detached, so these
        // actions must run only while it is attached.
        MobclickAgent.onEvent(fragment.requireActivity(), "gywm")
        fragment.startActivity<AboutActivity>()
    }
}

class PrivacyClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() = WebLauncher.open(fragment.requireActivity(), "privacy_agreement", "隐私政策")
}

class UserAgreementClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() = WebLauncher.open(fragment.requireActivity(), "user_agreement", "用户协议")
}

class FeedbackClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        MobclickAgent.onEvent(fragment.requireActivity(), "yjfk")
        fragment.startActivity<FeedbackActivity>()
    }
}

class UpdateClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        MobclickAgent.onEvent(fragment.requireActivity(), "jcgx")
        // The update check itself is done by the fragment; this row only logs the event first.
        fragment.checkUpdate()
    }
}

class SdkClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() = WebLauncher.open(fragment.requireActivity(), "sdk_list_agreement", "第三方SDK列表")
}

class DetailClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() = WebLauncher.open(fragment.requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
}

class DeleteUserClickListener(private val fragment: SettingFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        val dialog = RevokeDialog(fragment.requireActivity())
        dialog.setOnDismissListener(object : RevokeDialog.ClickAction {
            override fun onClick() {
                Toast.makeText(fragment.requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the three seconds the toast announces, so the toast
                // can show before exitRunnable runs.
                fragment.mainHandler.postDelayed(fragment.exitRunnable, 3000)
            }
        })
        dialog.show()
    }
}
