/*
 * Shows the saved speed tests in a vertical list with a padded title bar and a back button that
 * closes the screen. The adapter is filled once from SpeedHistoryStore in onCreate, so tests saved
 * while the screen is open appear only on a later visit.
 */
package com.record.speed.history.page

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.speedtest.ui.SpeedHistoryAdapter
import app.speedtest.ui.SpeedHistoryStore
import com.common.base.utils.StatusBarHelper
import com.lf.wifi.zyxhwf.R

/**
 * The saved speed tests, newest first.
 */
class SpeedHistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_history)
        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_history_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val adapter = SpeedHistoryAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rv_history)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setItems(SpeedHistoryStore.getHistory())
    }
}
