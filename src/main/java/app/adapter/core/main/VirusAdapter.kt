/*
 * Fills the shared app row layout with each VirusItem's icon, label and desc; BaseQuickAdapter
 * calls convert once for each bound position.
 */
package app.adapter.core.main

import android.content.Context
import app.model.core.main.virus.VirusItem
import app.recycler.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lf.wifi.zyxhwf.R

/**
 * The scanned apps: icon, name and verdict.
 */
class VirusAdapter(context: Context) : BaseQuickAdapter<VirusItem, BaseViewHolder>(R.layout.item_tools_app) {

    /**
     * Set here because the base class declares context lateinit and otherwise assigns it only when
     * creating view holders.
     */
    init {
        this.context = context
    }

    override fun convert(holder: BaseViewHolder, item: VirusItem) {
        holder.setImageDrawable(R.id.iv_app_icon, item.icon)
            .setText(R.id.tv_app_name, item.label)
            .setText(R.id.tv_app_desc, item.desc)
    }
}
