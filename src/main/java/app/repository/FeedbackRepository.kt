/*
 * Forwards each feedback request to the injected UpdateFeedbackApi and returns its ApiResult
 * unchanged, adding no mapping or error handling.
 */
package app.repository

import app.feedback.update.UpdateFeedbackApi
import com.app.data.model.FeedbackRequest
import com.app.data.model.result.ApiResult

class FeedbackRepository(
    private val feedbackRemoteDataSource: UpdateFeedbackApi
) {
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        return feedbackRemoteDataSource.feedback(request)
    }
}
