/*
 * Builds a menu screen of nine tappable text items, each bound through ItemClickBinder to open a
 * tool screen. One item opens only when a device count is positive, and one records a statistic
 * before opening. The "isFirst2" flag in SpeedCache is shared between initView, which sets it
 * true, and onResume, which clears it. The three speed-test items all open SpeedTestActivity and
 * differ only by the int "type" extra they pass.
 */
package app.ui.home.menu

import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import com.calvetec.health.ui.ConfirmActivity
import com.calvetec.health.ui.SpeedTestActivity
import com.calvetec.health.ui.VirusScanActivity
import com.calvetec.health.ui.WasteBinActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiCheckActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiShieldActivity
import com.lf.wifi.zyxhwf.R
import app.ui.main.page.base.BaseFragment
import app.core.common.utils.StatisticsReporter
import app.core.common.utils.SpeedCache
import app.core.common.utils.ToastHelper
import app.core.common.utils.SeenFlags
import common.utils.app.helper.ItemClickBinder
import app.wifi.device.manager.DeviceManager
import org.jetbrains.anko.support.v4.startActivity

class MenuFragment : BaseFragment(){

    // layout resource id
    override fun getLayoutId(): Int = R.layout.fragment_menu

    override fun initView() {
        // Sets the flag true each time the view is set up, and onResume clears it again, so a true
        // value is only seen between this call and the next resume.
        SpeedCache.put("isFirst2",true)
        initMenuItems()
    }

    /**
     * Uses requireView, so this must run after the fragment's view exists or the lookups throw
     * IllegalStateException, and each id must resolve to an AppCompatTextView in fragment_menu.
     */
    private fun initMenuItems() {
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_rjgl), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                startActivity<WasteBinActivity>()
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_dcyh), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                startActivity<ConfirmActivity>()
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_sjsd), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                startActivity<VirusScanActivity>()
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_wfjk), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                val size = DeviceManager.getInstance().deviceCount
                // A count of zero or below shows a toast instead of navigating, so the device list
                // opens only when at least one device is known.
                if(size <= 0){
                    ToastHelper.show( "暂无蹭网设备")
                }else{
                    val i = Intent(activity, ConnectedDevicesActivity::class.java)
                    activity?.startActivity(i)
                }
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_wfty), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                startActivity<WifiCheckActivity>()
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_wfxh), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                // Records the SeenFlags value under the key "xhzqHand" on every tap of this item,
                // before the screen opens.
                StatisticsReporter.instance().put("xhzqHand",SeenFlags.shownValue())
                startActivity<WifiShieldActivity>()
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_gwcs), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                // The "type" extra, 1 here and 2 and 3 below, is the only thing telling
                // SpeedTestActivity which of the three tests was picked.
                startActivity<SpeedTestActivity>(
                    "type" to 1
                )
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_spcs), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                startActivity<SpeedTestActivity>(
                    "type" to 2
                )
            }
        })
        ItemClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.ll_yxcs), object : ItemClickBinder.ClickAction{
            override fun onClick() {
                startActivity<SpeedTestActivity>(
                    "type" to 3
                )
            }
        })

    }

    /**
     * No data loading is done here, since all setup happens in initView.
     */
    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Writes false only when the flag reads true, so a flag that is already false is not
        // written again.
        if(SpeedCache.getBoolean("isFirst2")){
            SpeedCache.put("isFirst2", false)
        }
    }

}
