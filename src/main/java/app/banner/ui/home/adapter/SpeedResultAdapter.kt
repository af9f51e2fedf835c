/*
 * Binds speed-test result rows into a list, giving each row a position-dependent icon, a label and
 * an animated latency value. Three things feed each row: the bound SpeedItem, the NetworkEntry
 * list that isSelected checks the label against, and the type that picks one of three icon sets.
 * Network availability is checked twice, once when the row is bound and again when it is tapped. A
 * tap reaches clickListener only if both checks pass at tap time; otherwise a toast explains why.
 */
package app.banner.ui.home.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.recycler.library.adapter.base.BaseQuickAdapter
import app.common.ext.label.isSelected
import common.utils.app.helper.ItemClickBinder
import app.util.common.tools.NetworkUtils
import app.core.common.utils.ToastHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.entry.model.NetworkEntry
import com.wifi.speed.model.SpeedItem
import com.sgdgfhj.wurujs.gqhahsj.AnimatedNumberView
import uikit.view.ext.ColorUtils

/**
 * Type 1 maps positions 0 to 11, type 2 maps 0 to 12 and type 3 maps 0 to 11. Any other type sets
 * no icon at all.
 */
class SpeedResultAdapter(
    private val mContext: Context,
    val list: MutableList<NetworkEntry>,
    val type: Int
) : BaseQuickAdapter<SpeedItem, BaseViewHolder>(R.layout.item_speed_result) {
    /**
     * Receives the row's current adapter position and its item. It is called only when the network
     * is available and the label passes isSelected at click time. While it is null, taps that pass
     * both checks do nothing.
     */
    var clickListener: ((Int, SpeedItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: SpeedItem) {
        val itemSpeedCon = holder.getView<LinearLayout>(R.id.itemSpeedCon)
        val itemSpeedIcon = holder.getView<AppCompatImageView>(R.id.itemSpeedIcon)
        val itemSpeedName = holder.getView<AppCompatTextView>(R.id.itemSpeedName)
        val itemSpeedText = holder.getView<AnimatedNumberView>(R.id.itemSpeedText)
        itemSpeedText.setScaleNumber(2)

        // The label must be non-null, or this throws before anything is bound. The value is
        // computed once per bind and is used only for the icon choice below.
        val selected = isSelected(item.label!!, list)
        // Icon per position; the second resource is used when the label is not in the list
        when (type) {
            1 -> {
                // Positions outside a type's mapped range have no branch, so the icon view keeps
                // whatever image the recycled holder last showed.
                when (holder.adapterPosition) {
                    0 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_az else R.mipmap.ban_z)
                    1 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_cn else R.mipmap.ban_s)
                    2 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_gp else R.mipmap.ban_d)
                    3 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_hk else R.mipmap.ban_c)
                    4 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_jp else R.mipmap.ban_x)
                    5 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_kr else R.mipmap.ban_f)
                    6 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_mo else R.mipmap.ban_l)
                    7 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_sg else R.mipmap.ban_g)
                    8 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_sy else R.mipmap.ban_geo)
                    9 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_tj else R.mipmap.ban_geoip)
                    10 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_uk else R.mipmap.ban_e)

                    11 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.ban_us else R.mipmap.ban_a)
                }
            }

            2 -> {
                when (holder.adapterPosition) {
                    0 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_ca else R.mipmap.img_g_ca_dis)
                    1 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_cn else R.mipmap.img_g_cn_dis)
                    2 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_gp else R.mipmap.img_g_gp_dis)
                    3 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_in else R.mipmap.img_g_in_dis)
                    4 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_it else R.mipmap.img_g_it_dis)
                    5 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_hk else R.mipmap.img_g_hk_dis)
                    6 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_mo else R.mipmap.img_g_mo_dis)
                    7 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_jp else R.mipmap.img_g_jp_dis)
                    8 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_sg else R.mipmap.img_g_sg_dis)
                    9 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_sy else R.mipmap.img_g_sy_dis)
                    10 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_fr else R.mipmap.img_g_fr_dis)
                    11 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_uk else R.mipmap.img_g_uk_dis)

                    12 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_g_us else R.mipmap.img_g_us_dis)
                }
            }

            3 -> {
                when (holder.adapterPosition) {
                    0 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_ca else R.mipmap.img_u_ca_dis)
                    1 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_cn else R.mipmap.img_u_cn_dis)
                    2 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_gp else R.mipmap.img_u_gp_dis)
                    3 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_in else R.mipmap.img_u_in_dis)
                    4 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_it else R.mipmap.img_u_it_dis)
                    5 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_hk else R.mipmap.img_u_hk_dis)
                    6 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_mo else R.mipmap.img_u_mo_dis)
                    7 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_jp else R.mipmap.img_u_jp_dis)
                    8 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_sg else R.mipmap.img_u_sg_dis)
                    9 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_sy else R.mipmap.img_u_sy_dis)
                    10 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_fr else R.mipmap.img_u_fr_dis)
                    11 -> itemSpeedIcon.setImageResource(if (selected) R.mipmap.img_u_uk else R.mipmap.img_u_uk_dis)
                }
            }
        }

        itemSpeedName.text = item.label

        // The text shows one of three states. With the network up and item.select true, it
        // animates from 0 to the speed with an ms suffix; for example, a speed of 35 counts up
        // from 0 to 35ms. With the network up and select false, it shows a placeholder. With the
        // network down, it shows 超时 whatever select is.
        if (NetworkUtils.isNetworkAvailable()) {
            if (item.select) {
                // The duration and suffix are set on every animated bind, so a holder reused from
                // any row gets the same one-second count-up.
                itemSpeedText.setDuration(1000L)
                itemSpeedText.setPostfixString("ms")
                itemSpeedText.animateFromTo("0", item.speed.toString())
                ColorUtils.applyColor(itemSpeedText, mContext.resources.getColor(R.color.gluten_color))
            } else {
                // Plain text replaces any animated value a recycled holder may still show, and it
                // is coloured the same as the offline state.
                itemSpeedText.text = "-ms"
                ColorUtils.applyColor(itemSpeedText, mContext.resources.getColor(R.color.unselected_color))
            }
        } else {
            itemSpeedText.text = "超时"
            ColorUtils.applyColor(itemSpeedText, mContext.resources.getColor(R.color.unselected_color))
        }

        // The whole row container takes the tap, not just the icon or text.
        ItemClickBinder.bind(itemSpeedCon, object : ItemClickBinder.ClickAction {
            override fun onClick() {
                // Network state and selection are checked again here rather than reusing the
                // bind-time values, because either may have changed since the row was drawn.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (isSelected(item.label!!, list)) {
                        // The position is read when the tap happens, not captured at bind, so it
                        // follows any later moves of the row.
                        clickListener?.invoke(holder.adapterPosition, item)
                    } else {
                        showNetworkToast()
                    }
                } else {
                    ToastHelper.show("当前无网络，请连接网络")
                }
            }
        })
    }

    /**
     * Shows a long custom-view toast built from the toast_network layout, 120 pixels above the
     * bottom edge. The layout is inflated with a null root, so its top-level layout params are not
     * applied. The toast itself is created with the application context rather than mContext.
     */
    fun showNetworkToast() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(R.layout.toast_network, null)
        val toast = Toast(mContext.applicationContext)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.BOTTOM, 0, 120)
        toast.setView(layout)
        toast.show()
    }
}
