/*
 * Sends the trimmed feedback text through the injected FeedbackRepository in a main-thread
 * coroutine and toasts the outcome. Success closes the screen; failure keeps the text so the user
 * can try again.
 */
package com.selnodor.feature.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.core.common.utils.ToastHelper
import app.repository.FeedbackRepository
import com.app.data.model.FeedbackRequest
import com.app.data.model.result.ApiResult
import com.lf.wifi.zyxhwf.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** Feedback: a text sent through FeedbackRepository; an empty text is not sent. */
class FeedbackActivity : AppCompatActivity() {
    /**
     * Resolved lazily from Koin on first use, so Koin must already have been started by
     * BaseApp.initSdk.
     */
    private val repository: FeedbackRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_feedback)
        findViewById<Button>(R.id.btn_feedback_submit).setOnClickListener {
            // Trimming first means input made only of whitespace counts as empty and sends
            // nothing.
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (text.isNotEmpty()) MainScope().launch {
                if (repository.feedback(FeedbackRequest(text)) is ApiResult.Success) {
                    ToastHelper.show("提交成功，感谢您的反馈")
                    finish()
                } else {
                    ToastHelper.show("提交失败，请稍后重试")
                }
            }
        }
    }
}
