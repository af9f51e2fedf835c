// Stand-in for SmartRefreshLayout v1's refresh listener (library not served); see SmartRefreshLayout.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface OnRefreshListener {
    fun onRefresh(refreshLayout: SmartRefreshLayout)
}
