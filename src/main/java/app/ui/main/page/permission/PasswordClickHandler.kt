/*
 * Click action that launches PasswordActivity from the held WifiFragment with Anko's startActivity
 * helper, passing no extras.
 */
package app.ui.main.page.permission

import com.vault.password.PasswordActivity
import common.utils.app.helper.ItemClickBinder
import org.jetbrains.anko.support.v4.startActivity

/** ll_password: opens the password book. */
class PasswordClickHandler(private val fragment: WifiFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        fragment.startActivity<PasswordActivity>()
    }
}
