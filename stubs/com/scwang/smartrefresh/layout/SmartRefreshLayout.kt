// Stand-in for SmartRefreshLayout v1's com.scwang.smartrefresh.layout.SmartRefreshLayout (library not served):
// a pull down over a content that cannot scroll further up reports a refresh to the registered listener.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var listener: OnRefreshListener? = null
    private var startY = 0f

    fun 亾고꾸キ고꾸亾亾고꾸(listener: OnRefreshListener): SmartRefreshLayout {
        this.listener = listener
        return this
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) startY = ev.y
        return ev.actionMasked == MotionEvent.ACTION_MOVE && getChildAt(0)?.canScrollVertically(-1) != true &&
            ev.y - startY > ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP && ev.y - startY > 60 * resources.displayMetrics.density) {
            listener?.onRefresh(this)
        }
        return true
    }
}
