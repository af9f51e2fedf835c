/*
 * Click action that starts SpeedTestHostActivity from the held WifiFragment through Anko's
 * fragment startActivity helper, passing no extras.
 */
package app.ui.main.page.permission

import app.speedtest.ui.SpeedTestHostActivity
import common.utils.app.helper.ItemClickBinder
import org.jetbrains.anko.support.v4.startActivity

/** ll_net_speed: opens the net speed screen. */
class NetSpeedClickHandler(private val fragment: WifiFragment) : ItemClickBinder.ClickAction {
    override fun onClick() {
        fragment.startActivity<SpeedTestHostActivity>()
    }
}
