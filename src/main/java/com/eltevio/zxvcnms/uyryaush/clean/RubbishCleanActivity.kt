/*
 * Runs a staged rubbish-scan display followed by a timed clean, then opens ResultActivity.
 * initView seeds a counter with one tenth of CleanManager's size and starts an RxJava timer whose
 * odd ticks mark five progress rows done and raise the counter. When that timer completes it marks
 * the sixth row and switches tv_stop into clean mode. Tapping tv_stop then starts a second timer
 * that zeroes the shared size and opens the result screen. Both timers share timerDisposable,
 * which the exit dialog and onPause dispose before finishing.
 */
package com.eltevio.zxvcnms.uyryaush.clean

import android.content.Intent
import com.lf.wifi.zyxhwf.R
import android.os.Bundle
import android.view.View
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_rubbish_clean.*
import app.core.common.utils.SpeedCache
import common.dialog.lib.core.ExitConfirmDialog
import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import appcore.manager.clean.data.CleanManager

class RubbishCleanActivity : BaseActivity() {

    /**
     * Holds whichever timer is running; the clean timer overwrites the scan timer, which has
     * already completed by then.
     */
    private var timerDisposable: Disposable? = null
    private var isExiting : Boolean = false
    /**
     * Selects what tv_stop does: it starts as the first label and changes to the second only when
     * the scan timer completes.
     */
    private var stopLabel : String = "停止"
    /**
     * One tenth of CleanManager's size by integer division, so a size of 1005 gives 100.
     */
    private var rubbishSize : Int = 0

    override fun getLayoutId(): Int = R.layout.activity_rubbish_clean

    override fun loadData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        SpeedCache.put("isFirst", true)
        SpeedCache.put("isFirst2", true)

        StatusBarHelper.applyTitleBar(this,rl_waste)
        StatusBarHelper.setLightMode(this,false)

        ItemClickBinder.bind(rl_waste, ItemClickBinder.ClickAction {
            onBackPressed()
        })
        // The button first stops the scan; once the scan is done it starts the cleaning
        ItemClickBinder.bind(tv_stop, ItemClickBinder.ClickAction {
            if (stopLabel == "停止") {
                onBackPressed()
            } else if (stopLabel == "立即清理") {
                ll_clear_size.visibility = View.GONE
                ll_content.visibility = View.GONE
                tv_stop.visibility = View.GONE
                tv_scan_finish1.text = "垃圾清理中…"

                playClearAnimation()
            }
        })

        // The counter climbs from this base: with a size of 1000 it runs 0→100 now, then reaches
        // 200, 400, 600 and 800, and ends on the exact 1000.
        rubbishSize = CleanManager.getInstance().size / 10
        tv_rubbish_size.setDuration(1600)
        tv_rubbish_size.animateFromTo(0.toString(),rubbishSize.toString())

        initProgressViews()
    }

    fun initProgressViews() {
        iv_progress_complate_0.visibility = View.GONE
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        iv_progress_complate_4.visibility = View.GONE
        iv_progress_complate_5.visibility = View.GONE
        progressbar_0.visibility = View.VISIBLE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE
        progressbar_4.visibility = View.VISIBLE
        progressbar_5.visibility = View.VISIBLE
        // Emits 0 through 11, the first after 800 ms and then every 800 ms. Odd ticks fall at 1.6,
        // 3.2, 4.8, 6.4 and 8.0 s, and completion follows at about 9.6 s. Each 1600 ms counter
        // animation spans two ticks.
        timerDisposable = Observable.intervalRange(0, 12, 800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {

                    when (it) {
                        1L -> {
                            iv_progress_complate_0.visibility = View.VISIBLE
                            progressbar_0.visibility = View.GONE
                            tv_rubbish_size.setDuration(1600)
                            tv_rubbish_size.animateFromTo(rubbishSize.toString(),(rubbishSize*2).toString())
                        }
                        3L -> {
                            iv_progress_complate_1.visibility = View.VISIBLE
                            progressbar_1.visibility = View.GONE
                            tv_rubbish_size.setDuration(1600)
                            tv_rubbish_size.animateFromTo((rubbishSize*2).toString(),(rubbishSize*4).toString())
                        }
                        5L -> {
                            iv_progress_complate_2.visibility = View.VISIBLE
                            progressbar_2.visibility = View.GONE
                            tv_rubbish_size.setDuration(1600)
                            tv_rubbish_size.animateFromTo((rubbishSize*4).toString(),(rubbishSize*6).toString())
                        }
                        7L -> {
                            iv_progress_complate_3.visibility = View.VISIBLE
                            progressbar_3.visibility = View.GONE
                            tv_rubbish_size.setDuration(1600)
                            tv_rubbish_size.animateFromTo((rubbishSize*6).toString(),(rubbishSize*8).toString())
                        }
                        9L -> {
                            iv_progress_complate_4.visibility = View.VISIBLE
                            progressbar_4.visibility = View.GONE
                            tv_rubbish_size.setDuration(1600)
                            // The last step ends on the full size rather than ten times
                            // rubbishSize, so any remainder dropped by the division appears here.
                            tv_rubbish_size.animateFromTo((rubbishSize*8).toString(),CleanManager.getInstance().size.toString())
                        }
                    }
                }
                .doOnComplete {
                    iv_progress_complate_5.visibility = View.VISIBLE
                    progressbar_5.visibility = View.GONE
                    stopLabel = "立即清理"
                    tv_stop.setImageResource(R.mipmap.clean_btn_now)
                    tv_scan_finish1.text = "扫描完成"
                }
                .subscribe()
    }

    fun startResultActivity() {
        val intent = Intent(this,ResultActivity::class.java)
        intent.putExtra("from_statu",2)
        // Passes the one-tenth value, not CleanManager's full size.
        intent.putExtra("rubbishSize",rubbishSize)
        startActivity(intent)
        finish()
    }

    fun playClearAnimation() {
        lav_clear.playAnimation()
        // Six ticks one second apart, starting at once, so completion comes about five seconds
        // after the tap while lav_clear plays.
        timerDisposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {

                }
                .doOnComplete {
                    // Resetting the shared size means a later initView reads zero and its counter
                    // stays at 0.
                    CleanManager.getInstance().size = 0
                    startResultActivity()
                }
                .subscribe()
    }

    /**
     * Does not call the superclass, so back leaves only through the dialog's confirm path, which
     * disposes the running timer first.
     */
    override fun onBackPressed() {
        if (!isExiting) {
            var dialog = ExitConfirmDialog(this)
            dialog.setOnConfirmListener(object : ExitConfirmDialog.DialogListener {
                override fun onConfirm() {
                    timerDisposable?.let {
                        it.dispose()
                    }
                    finish()
                }

                override fun onCancel() {

                }
            })
            dialog.show()
        }
    }

    /**
     * Leaving the foreground disposes either timer and closes the screen. A scan or clean
     * interrupted this way never reaches its completion step, so the result screen is not opened.
     */
    override fun onPause() {
        super.onPause()
        timerDisposable?.let {
            it.dispose()
        }
        isExiting = false
        finish()
    }
}
