/*
 * Abstract load-more footer: a subclass inflates the footer view, then binds it to a holder for
 * the current LoadStatus.
 */
package app.recycler.library.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {

    abstract fun createView(parent: ViewGroup): View

    abstract fun convert(holder: BaseViewHolder, position: Int, status: LoadStatus)
}
