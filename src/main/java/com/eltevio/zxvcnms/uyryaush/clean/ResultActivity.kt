package com.eltevio.zxvcnms.uyryaush.clean

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.common.utils.SpeedCache
import com.common.base.utils.StatusBarHelper
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import ad.standin.AdSlot

class ResultActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_com_title))
        StatusBarHelper.setLightMode(this, false)

        val fromStatus = intent.getIntExtra("from_statu", 1)
        if (fromStatus == 5) {
            SpeedCache.put("isFirst", true)
            SpeedCache.put("isFirst1", true)
        }
        when (fromStatus) {
            1 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("手机优化完成")
            }

            2 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("清理垃圾")
                val ivFinishTop = findViewById<ImageView>(R.id.iv_finish_top)
                ivFinishTop.setImageResource(R.mipmap.result_top_clean)
                val ivFinishPic = findViewById<ImageView>(R.id.iv_finish_pic)
                ivFinishPic.setImageResource(R.mipmap.result_pic_clean)
                val tvFinishContent = findViewById<TextView>(R.id.tv_finish_content)
                tvFinishContent.setText("清理完成")
                val tvFinishTip = findViewById<TextView>(R.id.tv_finish_tip)
                tvFinishTip.setVisibility(View.GONE)
                val llFinishClearSize = findViewById<LinearLayout>(R.id.ll_finish_clear_size)
                llFinishClearSize.setVisibility(View.VISIBLE)
                val rubbishSize = intent.getIntExtra("rubbishSize", 0)
                val tvFinishClearSize = findViewById<TextView>(R.id.tv_finish_clear_size)
                tvFinishClearSize.setText((rubbishSize * 10).toString() + "MB")
                onResultShown()
            }

            3 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("手机加速")
                val ivFinishTop = findViewById<ImageView>(R.id.iv_finish_top)
                ivFinishTop.setImageResource(R.mipmap.result_top_speed)
                val ivFinishPic = findViewById<ImageView>(R.id.iv_finish_pic)
                ivFinishPic.setImageResource(R.mipmap.result_pic_speed)
                val tvFinishContent = findViewById<TextView>(R.id.tv_finish_content)
                tvFinishContent.setText("手机已达到最佳状态")
                val tvFinishTip1 = findViewById<TextView>(R.id.tv_finish_tip)
                tvFinishTip1.setText("快来体验更多炫酷功能吧")
                onResultShown()
            }

            4 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("电池修复完成")
            }

            5 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("微信专清完成")
            }

            6 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("信号增强")
                val ivFinishTop = findViewById<ImageView>(R.id.iv_finish_top)
                ivFinishTop.setImageResource(R.mipmap.result_top_clean)
                val ivFinishPic = findViewById<ImageView>(R.id.iv_finish_pic)
                ivFinishPic.setImageResource(R.mipmap.result_pic_signal)
                val tvFinishContent = findViewById<TextView>(R.id.tv_finish_content)
                tvFinishContent.setText("信号增强已开启")
                val tvFinishTip1 = findViewById<TextView>(R.id.tv_finish_tip)
                tvFinishTip1.setText("刷视频玩游戏更畅快")
            }

            7 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("防蹭网检测")
                val ivFinishTop = findViewById<ImageView>(R.id.iv_finish_top)
                ivFinishTop.setImageResource(R.mipmap.result_top_speed)
                val ivFinishPic = findViewById<ImageView>(R.id.iv_finish_pic)
                ivFinishPic.setImageResource(R.mipmap.result_pic_device)
                val tvFinishContent = findViewById<TextView>(R.id.tv_finish_content)
                tvFinishContent.setText("处理成功")
                val deviceNum = intent.getIntExtra("deviceNum", 0)
                val tvFinishTip = findViewById<TextView>(R.id.tv_finish_tip)
                tvFinishTip.setText(Html.fromHtml("已成功清理<font color='#40D4F1'>${deviceNum}台</font>蹭网设备"));
            }

            8 -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("WiFi保镖")
                val ivFinishTop = findViewById<ImageView>(R.id.iv_finish_top)
                ivFinishTop.setImageResource(R.mipmap.result_top_guard)
                val ivFinishPic = findViewById<ImageView>(R.id.iv_finish_pic)
                ivFinishPic.setImageResource(R.mipmap.result_pic_guard)
                val tvFinishContent = findViewById<TextView>(R.id.tv_finish_content)
                tvFinishContent.setText("优化成功")
                val tvFinishTip = findViewById<TextView>(R.id.tv_finish_tip)
                tvFinishTip.setText("已开启WiFi保镖模式")
            }

            else -> {
                val tvCommonTitle = findViewById<TextView>(R.id.tv_common_title)
                tvCommonTitle.setText("电池修复完成")
            }
        }
        val ivComBack = findViewById<ImageView>(R.id.iv_com_back)
        ivComBack.setOnClickListener {
            finish()
        }
        val adContainer = findViewById<FrameLayout>(R.id.fl_g_a)
        AdSlot.show(this, adContainer)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }

    override fun loadData() {

    }

    fun onResultShown() {}


}
