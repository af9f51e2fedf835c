package app.clean.ui.adapter

import android.content.Context
import app.recycler.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.entry.model.NetworkEntry
import com.lf.wifi.zyxhwf.R

/**
 * The installed apps of the software manager: icon and name; a tap goes to the item binder.
 */
class WasteAdapter(context: Context) : BaseQuickAdapter<NetworkEntry, BaseViewHolder>(R.layout.item_tools_app) {

    init {
        this.context = context
    }

    fun setItemBinder(binder: (Int, NetworkEntry) -> Unit) {
        setOnItemClickListener { _, position -> binder(position, data[position]) }
    }

    override fun convert(holder: BaseViewHolder, item: NetworkEntry) {
        holder.setImageDrawable(R.id.iv_app_icon, item.icon)
            .setText(R.id.tv_app_name, item.label)
            .setGone(R.id.tv_app_desc, true)
    }
}
