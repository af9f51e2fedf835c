/*
 * Binds WifiItem rows with alternating row colours, the SSID and a status label. A row tap wraps
 * WifiHelper.connect, given the item and the owning WifiFragment, in
 * PermissionHelper.runWithPermission for the activity. The item's isChecked flag picks the icon,
 * colours, status text and status background.
 */
package app.ui.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.LinearLayout
import app.R
import app.common.util.permission.PermissionHelper
import app.ui.main.page.permission.WifiFragment
import app.recycler.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.main.app.ui.wifi.WifiHelper
import com.wifi.tools.core.WifiItem

class WifiAdapter(
    private val activity: Activity,
    private val wifiFragment: WifiFragment
) :
    BaseQuickAdapter<WifiItem, BaseViewHolder>(R.layout.rv_wifi_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WifiItem) {
        // Even positions such as 0 and 2 get color_e3e4ef and odd ones get color_d9dbef. Both
        // branches set a colour, so a recycled view never keeps the wrong stripe.
        if (holder.adapterPosition % 2 == 0) {
            holder.getView<LinearLayout>(R.id.wifi_ll).setBackgroundResource(R.color.color_e3e4ef)
        }else {
            holder.getView<LinearLayout>(R.id.wifi_ll).setBackgroundResource(R.color.color_d9dbef)
        }
        holder.setText(R.id.wifi_name, item.ssid)
        // A fresh listener is set on every bind and replaces the one left from this view's
        // previous row, so a tap always uses the current item.
        holder.itemView.setOnClickListener {
            PermissionHelper.runWithPermission(activity) {
                WifiHelper.connect(activity, item,wifiFragment)
            }
        }
        // wifi_tip is hidden on every row.
        holder.setGone(R.id.wifi_tip,true)

        // Both branches set the same views, so a recycled row never keeps the other state's
        // styling. The status reads "connected" here and "go connect" otherwise.
        if (item.isChecked) {
            holder.setImageResource(R.id.wifi_icon, R.mipmap.ic_wifi_collection)
            holder.setTextColor(R.id.wifi_name, context.getColor(R.color.colorPrimary))
            holder.setText(R.id.wifi_status, "已连接")
            holder.setTextColor(R.id.wifi_status, context.getColor(R.color.colorPrimary))
            holder.setBackgroundResource(R.id.wifi_status, R.drawable.btn_wifi_connected_bg)
        } else {
            holder.setImageResource(R.id.wifi_icon, R.mipmap.ic_wifi_collection_no)
            holder.setText(R.id.wifi_status, "去连接")
            holder.setTextColor(R.id.wifi_status, context.getColor(R.color.textPrimary))
            holder.setBackgroundResource(R.id.wifi_status, R.drawable.btn_wifi_no_connect_bg)
            holder.setTextColor(R.id.wifi_name, context.getColor(R.color.textPrimary))
        }
    }


}
