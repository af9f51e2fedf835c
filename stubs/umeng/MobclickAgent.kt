// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served): events are logged, never sent.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {

    private var started = false

    fun init(context: Context) {
        started = true
    }

    fun onEvent(context: Context, id: String) {
        if (started) Log.i("MobclickAgent", id)
    }
}
