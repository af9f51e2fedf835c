/*
 * Binds each SpeedRecord to one row of the item_speed_history layout, copying four of its text
 * fields into that row's views.
 */
package app.speedtest.ui

import android.app.Activity
import app.R
import app.recycler.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SpeedHistoryAdapter(activity: Activity) :
    BaseQuickAdapter<SpeedRecord, BaseViewHolder>(R.layout.item_speed_history) {
    override fun convert(holder: BaseViewHolder, item: SpeedRecord) {
        holder.setText(R.id.speed_test_time, item.createTime)
        holder.setText(R.id.speed_down_text, item.downSpeed)
        holder.setText(R.id.speed_up_text, item.upSpeed)
        // The nds field fills the ping text view.
        holder.setText(R.id.speed_ping_text, item.nds)
    }
}
