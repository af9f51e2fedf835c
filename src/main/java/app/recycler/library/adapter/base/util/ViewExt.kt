/*
 * Inflates a layout resource as an item view for this ViewGroup.
 */
package app.recycler.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // With attachToRoot false, the parent's layout params are applied but the view is not added,
    // since RecyclerView attaches item views itself.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
