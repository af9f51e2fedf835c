/*
 * Runs one speed-test screen: a button toggles between idle and running, and each run observes the
 * SpeedEvent stream of a fragment-scoped SpeedTesterTask. Incoming events update the gauge and
 * three animated readouts and gather figures in a per-run SpeedTester. The final event schedules
 * finishTest through the handler, which saves the shown values as a SpeedRecord and returns the
 * screen to idle. statusText is the shared state that decides whether a tap starts or cancels, and
 * initSpeedViews must run before events are handled because it installs the observer.
 */
package app.speedtest.ui

import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import ad.standin.AdSlot
import app.monitor.core.service.SpeedMonitor
import app.speed.test.engine.SpeedEvent
import app.speed.test.engine.format.SpeedFormatter
import app.speed.test.engine.result.SpeedTester
import app.speed.test.engine.viewmodel.SpeedTesterTask
import app.ui.main.page.base.BaseFragment
import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import app.util.common.tools.ConnectionInfo
import app.util.common.tools.DateUtils
import app.util.common.tools.NetworkUtils
import app.core.common.utils.SpeedCache
import app.core.common.utils.ToastHelper
import com.sgdgfhj.wurujs.gqhahsj.AnimatedNumberView
import com.custom.widget.view.GaugeView
import com.lf.wifi.zyxhwf.R
import com.record.speed.history.page.SpeedHistoryActivity
import org.jetbrains.anko.support.v4.startActivity
import java.util.Date

class SpeedTestFragment : BaseFragment() {

    /**
     * Doubles as the run state: startOrStop treats only the idle label as not running, so every
     * path back to idle must restore this exact string.
     */
    private var statusText = "开始测速"
    private var speedTesterTask: SpeedTesterTask? = null
    /**
     * Holds the previous sample shown, not a peak; the next type-5 event passes it to the gauge as
     * the starting value.
     */
    private var maxSpeed = 0f
    private var currentSpeed = 0f
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment; it carries only the delayed finishTest.
     */
    private val handler = Handler()
    /**
     * Replaced at every start, so nds, maxSpeed and finalSpeed never carry over between runs.
     */
    private var speedTester: SpeedTester? = null

    override fun getLayoutId(): Int = R.layout.fragment_speed_test

    override fun initView() {
        SpeedCache.put("isFirst", true)
        SpeedCache.put("isFirst1", true)
        StatusBarHelper.applyTitleBar(
            requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_main_top)
        )
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { requireActivity().finish() }
        val tvNetType = requireView().findViewById<TextView>(R.id.tv_net_type)
        tvNetType.text = NetworkUtils.getNetType()
        val startSpeedTest = requireView().findViewById<ImageView>(R.id.tv_start)
        // The start button and the history icon both run their action only through
        // AdSlot.runAfterCheck, with the activity passed in.
        ItemClickBinder.bind(startSpeedTest, object : ItemClickBinder.ClickAction {
            override fun onClick() {
                AdSlot.runAfterCheck(requireActivity()) { startOrStop() }
            }
        })
        val ivHistory = requireView().findViewById<ImageView>(R.id.iv_history)
        ItemClickBinder.bind(ivHistory, object : ItemClickBinder.ClickAction {
            override fun onClick() {
                AdSlot.runAfterCheck(requireActivity()) { startActivity<SpeedHistoryActivity>() }
            }
        })
        // Sets the label and icon to the idle state that startOrStop checks on the first tap.
        resetState()

        AdSlot.show(
            requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_container)
        )
    }

    private fun resetState() {
        statusText = "开始测速"
        requireView().findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.speed_btn_start)
    }

    private fun initSpeedViews() {
        requireView().findViewById<AnimatedNumberView>(R.id.tv_nds).animateFromTo("10", "20")
        requireView().findViewById<AnimatedNumberView>(R.id.tv_nds).setDuration(2000)
        requireView().findViewById<AnimatedNumberView>(R.id.tv_up_speed).animateFromTo("1.00", "20.00")
        requireView().findViewById<AnimatedNumberView>(R.id.tv_up_speed).setDuration(2000)
        requireView().findViewById<AnimatedNumberView>(R.id.tv_down_speed).animateFromTo("1", "20")
        requireView().findViewById<AnimatedNumberView>(R.id.tv_down_speed).setDuration(2000)
        // ViewModelProviders scopes the task to this fragment, so repeated starts get the same
        // instance; reset clears it before the new run is observed.
        this.speedTesterTask = ViewModelProviders.of(this).get(SpeedTesterTask::class.java)
        this.speedTesterTask!!.reset()
        this.speedTester = SpeedTester()
        // The observer of an earlier run goes first, so each event is handled once.
        this.speedTesterTask!!.speedData.removeObservers(this)
        this.speedTesterTask!!.speedData.observe(this, Observer<SpeedEvent> { event ->
            if (event != null) {
                // tv_down_speed shows the measured download speed: each sample, then the run's average
                if (event.type == 5 || event.type == 6) {
                    // For type 6 this leaves the average on screen, and finishTest later reads it
                    // back from the view.
                    val downSpeed = SpeedFormatter.formatDouble(SpeedFormatter.formatKbSize(event.data.toLong()).value)
                    requireView().findViewById<AnimatedNumberView>(R.id.tv_down_speed).text = "" + downSpeed
                }
                val type = event.type
                val data = event.data
                // 3 updates tv_nds, 5 is a speed sample, 6 ends the test
                when (type) {
                    // A zero or negative value shows 0.00 and stores -1 in the tester; for
                    // example, data 0 gives nds -1, while data 35 shows 35.
                    3 -> if (data > 0) {
                        requireView().findViewById<AnimatedNumberView>(R.id.tv_nds).text = "" + data
                        speedTester!!.nds = data
                    } else {
                        requireView().findViewById<AnimatedNumberView>(R.id.tv_nds).text = "0.00"
                        speedTester!!.nds = -1
                    }
                    5 -> {
                        val sizeEntry = SpeedFormatter.formatKbSize(data.toLong())
                        requireView().findViewById<TextView>(R.id.tv_speed).text =
                            SpeedFormatter.formatDouble(sizeEntry.value)
                        currentSpeed = SpeedFormatter.formatDouble(sizeEntry.value).toFloat()
                        // The gauge moves from the last sample to this one; for example, samples
                        // 12.5 then 18.0 give setProgress(12.5, 18.0), and the field then takes
                        // 18.0.
                        requireView().findViewById<GaugeView>(R.id.cp_slim).setProgress(maxSpeed, currentSpeed)
                        maxSpeed = currentSpeed
                        requireView().findViewById<AnimatedNumberView>(R.id.tv_up_speed).text =
                            "" + SpeedFormatter.formatDouble(sizeEntry.value).toString()
                        // The tester keeps the largest raw value, compared before any formatting.
                        if (data > speedTester!!.maxSpeed) {
                            speedTester!!.maxSpeed = data
                        }
                        SpeedMonitor.getInstance()
                            .recordSpeed(SpeedFormatter.formatDouble(sizeEntry.value).toFloat())
                    }
                    6 -> {
                        speedTester!!.finalSpeed = data
                        // The 500 ms delay lets the last readouts be set on screen before
                        // finishTest reads them back.
                        handler.postDelayed({ finishTest() }, 500)
                    }
                }
            }
        })
    }

    private fun startOrStop() {
        // With no network the tap only shows a toast, and statusText stays as it was.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show("当前无网络，请连接网络")
            return
        }
        val start = statusText == "开始测速"
        if (start) {
            // Zeroes every readout before initSpeedViews starts the animations and attaches the
            // new observer.
            requireView().findViewById<GaugeView>(R.id.cp_slim).setProgress(0f, 0f)
            requireView().findViewById<TextView>(R.id.tv_speed).text = "0"
            requireView().findViewById<AnimatedNumberView>(R.id.tv_down_speed).text = "0"
            requireView().findViewById<AnimatedNumberView>(R.id.tv_up_speed).text = "0"
            requireView().findViewById<AnimatedNumberView>(R.id.tv_nds).text = "0"
            statusText = "测速中..."
            requireView().findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.speed_btn_running)
            initSpeedViews()
        } else {
            statusText = "开始测速"
            requireView().findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.speed_btn_start)
            // Cancels the task in place; the next start removes this run's observer before adding
            // a new one.
            speedTesterTask!!.cancel()
        }
    }

    private fun finishTest() {
        // Clears the handler's whole queue, including any further finishTest posted by a repeated
        // type-6 event.
        handler.removeCallbacksAndMessages(null)
        ToastHelper.show("测速完成")
        AdSlot.runAfterCheck(requireActivity()) {
            //保存记录
            val rec = SpeedRecord()
            rec.upSpeed =
                requireView().findViewById<AnimatedNumberView>(R.id.tv_up_speed).text.toString()
            rec.downSpeed =
                requireView().findViewById<AnimatedNumberView>(R.id.tv_down_speed).text.toString()
            rec.nds = requireView().findViewById<AnimatedNumberView>(R.id.tv_nds).text.toString()
            rec.wifiName = ConnectionInfo.current()
            rec.createTime = DateUtils.format(Date(), "yyyy-MM-dd HH:mm")
            SpeedHistoryStore.add(rec)
            // The return to idle happens inside this callback, so until it runs, a tap is still
            // treated as a stop.
            resetState()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending finishTest so it cannot call requireView or requireActivity after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
