/*
 * Counts the waste size reported by CleanManager down to zero as an animated number. When the
 * count ends it opens ResultActivity with from_statu 5 and closes itself, but only if the activity
 * is still alive. Back key events are swallowed while the count runs.
 */
package com.eltevio.zxvcnms.uyryaush.clean

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.RelativeLayout
import appcore.lifecycle.activity.guard.ActivityGuard
import appcore.manager.clean.data.CleanManager
import com.common.base.utils.StatusBarHelper
import com.bumptech.glide.Glide
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import com.sgdgfhj.wurujs.gqhahsj.AnimatedNumberView

class CleanAnimActivity : BaseActivity() {

    override fun observeViewModel() {
    }
    override fun initView(savedInstanceState: Bundle?) {
        val container = findViewById<RelativeLayout>(R.id.rl_we_chat_clear)
        StatusBarHelper.applyTitleBar(this, container)

        val animatedNumberView: AnimatedNumberView =
            findViewById<AnimatedNumberView>(R.id.natv)
        // Runs for 3000 ms, from the current waste size (e.g. 512) down to "0"; both ends are
        // passed as strings.
        animatedNumberView.setDuration(3000L)

        (findViewById<AnimatedNumberView>(R.id.natv)).animateFromTo(
            CleanManager.getInstance().getWasteSize().toString(), "0"
        )
        (findViewById<AnimatedNumberView>(R.id.natv)).setOnEndListener(object :
            AnimatedNumberView.OnEndListener {
            override fun onEnd() {
                // Stops navigation if the screen is already closing, for example after
                // onBackPressed finished it partway through the count.
                if (isFinishing) {
                    return
                }
                ActivityGuard.runIfAlive(this@CleanAnimActivity) {
                    // ActivityGuard decides whether this block runs; the screen is closed only
                    // through it.
                    val intent = Intent(this@CleanAnimActivity, ResultActivity::class.java)
                    // This screen sends 5, while WasteCleanActivity2 sends 3 under the same key.
                    intent.putExtra("from_statu", 5)
                    startActivity(intent)
                    // Finishing after startActivity keeps this screen from sitting under the
                    // result page on the back stack.
                    finish()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clean_anim
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumes both the down and up back events so the hardware key cannot cancel the count.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Pauses Glide requests tied to this activity as it closes.
        Glide.with(this).pauseRequests()
    }
}
