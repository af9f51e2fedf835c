/*
 * Base RecyclerView adapter that keeps its rows in data, inflates one layout for every row and
 * leaves the filling to convert. Click handlers are wired once per view holder when it is created
 * and read the holder's current position at tap time.
 */
package app.recycler.library.adapter.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<VH>() {

    val data: MutableList<T> = mutableListOf()
    lateinit var context: Context
    private val childClickViewIds = mutableListOf<Int>()
    private var onItemChildClick: ((view: View, position: Int) -> Unit)? = null
    private var onItemClick: ((view: View, position: Int) -> Unit)? = null

    abstract fun convert(holder: VH, item: T)

    /**
     * Replaces the whole list and redraws every row; the elements are copied into data, so later
     * changes to the argument list are not seen.
     */
    fun setItems(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Ids must be added before holders are created, because only onCreateViewHolder reads them.
     */
    fun addChildClickViewIds(vararg ids: Int) {
        childClickViewIds.addAll(ids.toList())
    }

    fun setOnItemChildClickListener(l: (view: View, position: Int) -> Unit) {
        onItemChildClick = l
    }

    fun setOnItemClickListener(l: (view: View, position: Int) -> Unit) {
        onItemClick = l
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        val holder = BaseViewHolder(parent.getItemView(layoutResId)) as VH
        // The position is read at tap time rather than bind time, so it follows moved rows; while
        // a row is being removed it can be -1.
        holder.itemView.setOnClickListener { v -> onItemClick?.invoke(v, holder.adapterPosition) }
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v -> onItemChildClick?.invoke(v, holder.adapterPosition) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, data[position])
    }

    override fun getItemCount(): Int = data.size
}
