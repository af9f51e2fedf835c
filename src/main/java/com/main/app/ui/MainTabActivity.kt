/*
 * Hosts a three-tab bottom bar that swaps fragments into the fl_container view and keeps a few
 * values in SpeedCache. initView records the first launch time, shows the wifi fragment through
 * initDefaultTab, starts watching charge state and wires the tab clicks. Every tab switch runs the
 * same sequence: skip if that tab is already selected, remove the cached fragments, reset all tab
 * styles, reapply the status bar, log an analytics event, replace the container and then mark the
 * chosen tab. The isSelected flags of the three tab views are the shared state that tells which
 * tab is showing.
 */
package com.main.app.ui

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.settings.ui.SettingsFragment
import app.ui.home.menu.MenuFragment
import app.ui.main.page.permission.WifiFragment
import com.gyf.immersionbar.ImmersionBar
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import com.power.state.model.ChargeState
import com.charge.status.viewmodel.BatteryViewModel
import com.umeng.analytics.MobclickAgent
import app.core.common.utils.dpToPx
import app.core.common.utils.SpeedCache
import kotlinx.android.synthetic.main.activity_main_tab.*

class MainTabActivity : BaseActivity() {

    // Milliseconds of the last back press that showed the exit toast; 0 until the first press.
    private var lastBackPressTime: Long = 0
    private val handler = Handler()
    private var menuFragment: MenuFragment? = null
    private var settingsFragment: SettingsFragment? = null
    private var wifiFragment: WifiFragment? = null
    // Last seen connection flag, starting false, so only a change in isConnected is acted on.
    private var connected: Boolean = false


    // A second press within 2000 ms of the toast closes the activity. Pressing at 10000 ms shows
    // the toast, and pressing again at 11500 ms gives a gap of 1500, which finishes. The first
    // press always shows the toast, because the time since 0 is far over 2000.
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_tab
    }


    // Public, so it can be called from outside the click handler; the isSelected guard makes
    // repeated calls do nothing while the settings tab is shown.
    fun selectThirdTab() {
        if (ll_three.isSelected) return
        val transaction = supportFragmentManager.beginTransaction()
        // Removal and the style reset come first, so the selected look and flag set below are not
        // overwritten.
        removeAllFragments(transaction)
        resetTabStyles()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        MobclickAgent.onEvent(this, "qlzq")
        // 切换到设置页面
        if (settingsFragment == null) {
            settingsFragment = SettingsFragment()
            transaction.replace(R.id.fl_container, settingsFragment!!)
        } else {
            transaction.replace(R.id.fl_container, settingsFragment!!)
        }
        // 更新选中状态
        ll_three.setPadding(0, 0, 0, 10f.dpToPx())
        ll_three.setTextColor(resources.getColor(R.color.tab_text_selected))
        ll_three.setBackgroundResource(R.mipmap.tab_one_tab_select)
        // The guard at the top checks this flag; selected tabs also get 10 dp bottom padding,
        // twice the 5 dp that resetTabStyles gives.
        ll_three.isSelected = true
        // Committed last, after the removals and the replace have all been queued on this
        // transaction.
        transaction.commit()
    }

    fun observeConnection() {
        // The view model is scoped to this activity, and observing with this as owner ties update
        // delivery to the activity's lifecycle.
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).chargeState.observe(this, Observer<ChargeState> { state ->
            if (connected != state.isConnected) {
                connected = state.isConnected
                // Only a change in the flag counts. With connected starting false, updates true,
                // true, false, true raise open_power_charging_count by 2.
                if (state.isConnected) {
                    SpeedCache.put("open_power_charging_count", SpeedCache.getLong("open_power_charging_count") + 1)
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 首次启动时记录时间（秒）
        // A stored 0 is treated as unset, so the first launch time is written once and never
        // overwritten here.
        if (SpeedCache.getLong("first_time") == 0L) {
            // Stored in whole seconds: 1700000000123 ms becomes 1700000000.
            SpeedCache.put("first_time", System.currentTimeMillis() / 1000)
        }

        // 初始化默认Fragment
        if (wifiFragment == null) {
            // Must be set before initDefaultTab, which dereferences wifiFragment with !!.
            wifiFragment = WifiFragment()
        }
        initDefaultTab()
        // Called once here; each further call would register another observer and count each
        // connection again.
        observeConnection()
        // 第一个Tab点击事件
        ll_one.setOnClickListener {
            // Nothing shown sets wifiFragment back to null after initView, so this click takes
            // the else branch.
            if (ll_one.isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            removeAllFragments(transaction)
            resetTabStyles()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            MobclickAgent.onEvent(this, "qlzq")
            // 切换到默认页面
            if (wifiFragment == null) {
                wifiFragment = WifiFragment()
                transaction.replace(R.id.fl_container, wifiFragment!!)
            } else {
                transaction.replace(R.id.fl_container, wifiFragment!!)
            }
            // 更新选中状态
            ll_one.setPadding(0, 0, 0, 10f.dpToPx())
            ll_one.setTextColor(resources.getColor(R.color.tab_text_selected))
            ll_one.setBackgroundResource(R.mipmap.tab_one)
            ll_one.isSelected = true
            transaction.commit()
        }

        // 第二个Tab点击事件
        ll_two.setOnClickListener {
            // Same switch sequence as the first tab, with menuFragment created on first use and
            // reused afterwards.
            if (ll_two.isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            removeAllFragments(transaction)
            resetTabStyles()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            MobclickAgent.onEvent(this, "qlzq")
            // 切换到主菜单页面
            if (menuFragment == null) {
                menuFragment = MenuFragment()
                transaction.replace(R.id.fl_container, menuFragment!!)
            } else {
                transaction.replace(R.id.fl_container, menuFragment!!)
            }
            // 更新选中状态
            ll_two.setPadding(0, 0, 0, 10f.dpToPx())
            ll_two.setTextColor(resources.getColor(R.color.tab_text_selected))
            ll_two.setBackgroundResource(R.mipmap.tab_three_select)
            ll_two.isSelected = true
            transaction.commit()
        }

        // 第三个Tab点击事件
        ll_three.setOnClickListener {
            selectThirdTab()
        }
    }

    // Shows the wifi fragment without removing others or resetting styles. Marking ll_one as
    // selected here makes a later click on it return early.
    fun initDefaultTab() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_container, wifiFragment!!)
        transaction.commit()
        // 更新选中状态
        ll_one.isSelected = true
        ll_one.setPadding(0, 0, 0, 10f.dpToPx())
        ll_one.setTextColor(resources.getColor(R.color.tab_text_selected))
        ll_one.setBackgroundResource(R.mipmap.tab_one)
    }

    // Returns all three tabs to the unselected look and clears their isSelected flags; each tab
    // has its own normal background.
    private fun resetTabStyles() {
        ll_one.isSelected = false
        ll_two.isSelected = false
        ll_three.isSelected = false
        ll_one.setTextColor(resources.getColor(R.color.tab_text_normal))
        ll_two.setTextColor(resources.getColor(R.color.tab_text_normal))
        ll_three.setTextColor(resources.getColor(R.color.tab_text_normal))
        ll_one.setBackgroundResource(R.mipmap.tab_one_normal)
        ll_two.setBackgroundResource(R.mipmap.tab_three_normal)
        ll_three.setBackgroundResource(R.mipmap.tab_two_normal)
        ll_one.setPadding(0, 0, 0, 5f.dpToPx())
        ll_two.setPadding(0, 0, 0, 5f.dpToPx())
        ll_three.setPadding(0, 0, 0, 5f.dpToPx())
    }

    // Queues removal of each cached fragment that has been created, skipping any field that is
    // still null. The instances stay in their fields, so the next switch adds the same object
    // again.
    private fun removeAllFragments(transaction: FragmentTransaction) {
        wifiFragment?.let { transaction.remove(it) }
        menuFragment?.let { transaction.remove(it) }
        settingsFragment?.let { transaction.remove(it) }
    }
}
