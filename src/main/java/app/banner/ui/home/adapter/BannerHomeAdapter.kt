/*
 * Fills each page of a home-screen banner carousel and wires its buttons to feature screens. The
 * page type picks the centre image, the two captions, the hint animation and the main button. Four
 * shortcut labels are wired on every page and bob up and down. setFragmentActivity must be called
 * first, since it stores the activity the click handlers start screens from and starts the waste
 * and device scans whose results those handlers read.
 */
package app.banner.ui.home.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.eltevio.zxvcnms.uyryaush.clean.RubbishCleanActivity
import com.eltevio.zxvcnms.uyryaush.clean.ScanActivity
import com.eltevio.zxvcnms.uyryaush.clean.CleanAnimActivity
import com.eltevio.zxvcnms.uyryaush.qwteyyas.ConnectedDevicesActivity
import com.eltevio.zxvcnms.uyryaush.clean.WasteCleanActivity2
import com.eltevio.zxvcnms.uyryaush.qwteyyas.WifiShieldActivity
import com.lfksjjd.jrufhuja.eyruqs.BannerItem
import com.youth.banner.adapter.BannerAdapter
import app.core.common.utils.SeenFlags
import app.core.common.utils.SpeedCache
import app.core.common.utils.StatisticsReporter
import app.core.common.utils.ToastHelper
import app.core.common.utils.dpToPx
import appcore.manager.clean.data.CleanManager
import app.common.util.permission.PermissionHelper
import ad.standin.AdSlot
import android.Manifest
import app.wifi.device.manager.DeviceManager

/**
 * The item list goes to BannerAdapter. getRealData maps a carousel position back to its
 * BannerItem, whose viewType picks the branch in onBindView.
 */
class BannerHomeAdapter(items: MutableList<BannerItem>) :
    BannerAdapter<BannerItem, BannerHomeAdapter.BannerViewHolder>(items) {

    /**
     * Every view is looked up once when the holder is created, so rebinding a recycled page costs
     * no further lookups.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBannerCenter: ImageView = view.findViewById(R.id.iv_banner_center)
        val tvLjsm: TextView = view.findViewById(R.id.tv_ljsm)
        val tvKszd: TextView = view.findViewById(R.id.tv_kszd)
        val tvSjjs: TextView = view.findViewById(R.id.tv_sjjs)
        val tvKsql: TextView = view.findViewById(R.id.tv_ksql)
        val tvBannerText1: TextView = view.findViewById(R.id.tv_banner_text_1)
        val tvBannerText2: TextView = view.findViewById(R.id.tv_banner_text_2)
        val ivLjzq: ImageView = view.findViewById(R.id.iv_ljzq)
        val lottieBanner: LottieAnimationView = view.findViewById(R.id.lottie_banner)
        /**
         * Set on the first bind of this holder so the endless label animations start only once per
         * holder, however often it is rebound.
         */
        var bobbing = false
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the page itself. parent may be
        // null, in which case LayoutInflater.from receives a null context.
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_banner_home, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: BannerItem,
        position: Int,
        pageSize: Int
    ) {
        // Only types 1 and 2 are handled. Any other type keeps the layout's own centre image,
        // captions and button, yet still gets the shortcut wiring and animations below.
        when (holder.itemViewType) {
            1 -> {
                holder.ivBannerCenter.setImageResource(R.drawable.ic_wifi_center)
                holder.tvBannerText1.text = "WiFi信号较弱"
                holder.tvBannerText2.text = "开启后网络更稳定更顺畅"
                // The hint animation shows until the entry was opened with the current flag value
                if (StatisticsReporter.instance().getString("xhzqHand","") != SeenFlags.shownValue()) {
                    holder.lottieBanner.visibility=View.VISIBLE
                } else holder.lottieBanner.visibility=View.GONE
                holder.ivLjzq.setImageResource(R.drawable.ic_xhzq)
                holder.ivLjzq.setOnClickListener {
                    // The flag is saved before leaving, so the next bind of any type-1 page hides
                    // the hint.
                    StatisticsReporter.instance().put("xhzqHand",SeenFlags.shownValue())
                    holder.lottieBanner.visibility=View.GONE
                    val intent = Intent(activity, WifiShieldActivity::class.java)
                    activity?.startActivity(intent)
                }
            }

            2 -> {
                holder.ivBannerCenter.setImageResource(R.drawable.ic_sys_center)
                holder.tvBannerText1.text = "扫一扫连接"
                holder.tvBannerText1.setPadding(8f.dpToPx(),0,0,0)
                holder.tvBannerText2.text = "不需要密码直接扫码"
                holder.tvBannerText2.setPadding(9f.dpToPx(),0,0,0)
                if (StatisticsReporter.instance().getString("sysHand","") != SeenFlags.shownValue()) {
                    holder.lottieBanner.visibility=View.VISIBLE
                } else holder.lottieBanner.visibility=View.GONE
                holder.ivLjzq.setImageResource(R.drawable.ic_sys)
                holder.ivLjzq.setOnClickListener {
                    // Here the flag is written only inside the block given to runWithPermission. The
                    // hint therefore stays until that block actually runs, not merely until the
                    // button is tapped.
                    PermissionHelper.runWithPermission(activity!!, arrayOf(Manifest.permission.READ_PHONE_STATE)) {
                        StatisticsReporter.instance().put("sysHand", SeenFlags.shownValue())
                        holder.lottieBanner.visibility=View.GONE
                        val intent = Intent(activity, ScanActivity::class.java)
                        activity?.startActivity(intent)
                    }
                }
            }
        }

        // Runs three gates in order: storage permission, then the AdSlot check, then the waste
        // size. The clean screen opens only when all three pass.
        holder.tvKsql.setOnClickListener {
            PermissionHelper.runWithPermission(activity!!, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AdSlot.runAfterCheck(activity!!) {
                    // The waste size comes from the CleanManager scan started in
                    // setFragmentActivity. A zero or negative result shows a toast instead of
                    // opening the clean screen.
                    if (CleanManager.getInstance().getWasteSize() <= 0) {
                        ToastHelper.show("暂无垃圾可清理")
                    } else {
                        val intent = Intent(activity, RubbishCleanActivity::class.java)
                        activity?.startActivity(intent)
                    }
                }
            }
        }

        holder.tvKszd.setOnClickListener {
            // Opens with no permission, size or time check.
            val intent = Intent(activity, CleanAnimActivity::class.java)
            activity?.startActivity(intent)
        }

        holder.tvLjsm.setOnClickListener {
            // The count comes from the DeviceManager scan started in setFragmentActivity. With
            // zero devices only a toast is shown.
            if (DeviceManager.getInstance().deviceCount <= 0) {
                ToastHelper.show("暂无蹭网设备")
            } else {
                val intent = Intent(activity, ConnectedDevicesActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        holder.tvSjjs.setOnClickListener {
            // Speed-up is offered again only 10 minutes after the last run
            if (System.currentTimeMillis() - SpeedCache.getLong("speed_time") <= 600000) {
                ToastHelper.show("您的手机状态已经很好了待会再来加速吧")
            } else {
                val intent = Intent(activity, WasteCleanActivity2::class.java)
                activity?.startActivity(intent)
            }
        }

        // The four labels bob by 5 px of translationY (pixels, not dp). Ljsm and Sjjs start
        // downward and Kszd and Ksql start upward, so they move in opposite phase. Each 1000 ms
        // pass is replayed in reverse without end. They start once per holder, not on each rebind.
        if (holder.bobbing) return
        holder.bobbing = true
        // One pass goes 0 → 5 → -5 over 1000 ms. REVERSE then plays it back -5 → 5 → 0, so each
        // label swings through a 10 px range.
        val tvLjsmAnimator = ObjectAnimator.ofFloat(holder.tvLjsm, "translationY", 0f, 5f, -5f)
        tvLjsmAnimator.repeatMode = ValueAnimator.REVERSE
        tvLjsmAnimator.repeatCount = ValueAnimator.INFINITE
        tvLjsmAnimator.interpolator = LinearInterpolator()
        tvLjsmAnimator.duration = 1000
        tvLjsmAnimator.start()

        val tvKszdAnimator = ObjectAnimator.ofFloat(holder.tvKszd, "translationY", 0f, -5f, 5f)
        tvKszdAnimator.repeatMode = ValueAnimator.REVERSE
        tvKszdAnimator.repeatCount = ValueAnimator.INFINITE
        tvKszdAnimator.interpolator = LinearInterpolator()
        tvKszdAnimator.duration = 1000
        tvKszdAnimator.start()

        val tvSjjsAnimator = ObjectAnimator.ofFloat(holder.tvSjjs, "translationY", 0f, 5f, -5f)
        tvSjjsAnimator.repeatMode = ValueAnimator.REVERSE
        tvSjjsAnimator.repeatCount = ValueAnimator.INFINITE
        tvSjjsAnimator.interpolator = LinearInterpolator()
        tvSjjsAnimator.duration = 1000
        tvSjjsAnimator.start()

        val tvKsqlAnimator = ObjectAnimator.ofFloat(holder.tvKsql, "translationY", 0f, -5f, 5f)
        tvKsqlAnimator.repeatMode = ValueAnimator.REVERSE
        tvKsqlAnimator.repeatCount = ValueAnimator.INFINITE
        tvKsqlAnimator.interpolator = LinearInterpolator()
        tvKsqlAnimator.duration = 1000
        tvKsqlAnimator.start()
    }

    override fun getItemViewType(position: Int): Int {
        // The type is read from the item data rather than derived from the position, so items of
        // the same kind may appear at any position.
        return getRealData(position).viewType
    }

    /**
     * Null until setFragmentActivity is called. Handlers that use !! crash if it is still null,
     * while those using ?. do nothing.
     */
    private var activity: FragmentActivity? = null

    /**
     * Each call starts both scans again on the shared managers' singletons. Results arrive through
     * those singletons, not through this adapter.
     */
    fun setFragmentActivity(fragmentActivity: FragmentActivity) {
        activity = fragmentActivity
        CleanManager.getInstance().scan(fragmentActivity)
        DeviceManager.getInstance().scan()
    }

}
