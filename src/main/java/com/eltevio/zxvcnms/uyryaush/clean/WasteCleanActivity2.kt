/*
 * Plays a 0 to 100% animation over four seconds while an RxJava timer runs alongside it. When the
 * timer completes, it subtracts a random 3 to 11 from CleanManager's elapsed value, stores the
 * current time under "speed_time" and opens ResultActivity with from_statu 3. Tapping the title
 * bar or the stop button goes through onBackPressed, which disposes the timer so completion never
 * fires. onPause also disposes the timer and finishes, so the result page is reached only if the
 * screen stays in the foreground for the whole countdown.
 */
package com.eltevio.zxvcnms.uyryaush.clean

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import appcore.manager.clean.data.CleanManager
import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import app.core.common.utils.SpeedCache
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import com.sgdgfhj.wurujs.gqhahsj.AnimatedNumberView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.jetbrains.anko.startActivity

/**
 * 垃圾清理页面 (扫描动画 + 倒计时跳转到 ResultActivity)
 */
class WasteCleanActivity2 : BaseActivity() {

    /**
     * Kept so onBackPressed and onPause can dispose the countdown; once disposed, doOnComplete
     * never runs and no navigation happens.
     */
    private var disposableTimer: Disposable? = null

    override fun observeViewModel() {
    }

    private var startTime = 0
    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true each time this screen opens.
        SpeedCache.put("isFirst", true)
        SpeedCache.put("isFirst2", true)
        val container = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.applyTitleBar(this, container)
        StatusBarHelper.setLightMode(this, false)
        // Tapping the title bar acts like back and cancels the scan.
        ItemClickBinder.bind(container, object: ItemClickBinder.ClickAction{
            override fun onClick() {
                onBackPressed()
            }
        })

        ItemClickBinder.bind(findViewById<TextView>(R.id.tv_stop), object: ItemClickBinder.ClickAction{
            override fun onClick() {
                onBackPressed()
            }
        })

        // nextInt(9) yields 0 to 8, so startTime is 3 to 11; with 5, the elapsed value drops by 5
        // at completion.
        startTime = Random.nextInt(9) + 3

        val animatedNumberView: AnimatedNumberView =
            findViewById<AnimatedNumberView>(R.id.tv_speedup)
        animatedNumberView.setDuration(4000L)

        (findViewById<AnimatedNumberView>(R.id.tv_speedup)).animateFromTo("0", "100")
        (findViewById<AnimatedNumberView>(R.id.tv_speedup)).setPostfixString("%")

        startCountdown()
    }

    private var isStop: Boolean = false

    override fun onBackPressed() {
        if (isStop) {
            return
        }
        // Disposing before leaving keeps the timer from completing and opening the result page
        // after the user backed out.
        disposableTimer?.dispose()
        super.onBackPressed()

    }

    /**
     * 开始倒计时并在结束后跳转
     */
    private fun startCountdown() {
        // Emits 0 to 3, the first after 1 s and then one every second, so completion comes about 4
        // s in, matching the 4000 ms animation.
        disposableTimer = Observable.intervalRange(
            0, 4, 1, 1, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
            }
            .doOnComplete {
                // 倒计时结束 → 跳转
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                // For example, elapsed 20 with startTime 5 becomes 15; this code does not clamp
                // the result at zero.
                CleanManager.getInstance().setElapsed(CleanManager.getInstance().getElapsed() - startTime)
                // Records when this run finished, in epoch milliseconds.
                SpeedCache.put("speed_time", System.currentTimeMillis())
                goToResultPage()
            }
            .subscribe()
    }

    /**
     * 跳转到 ResultActivity
     */
    private fun goToResultPage() {
        startActivity<ResultActivity>("from_statu" to 3)
        isStop = false
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_waste_clean
    }

    override fun onPause() {
        super.onPause()

        disposableTimer?.dispose()
        isStop = false
        // Finishing on pause means returning to the app never finds a half-run countdown.
        finish()
    }
}
