package app.repository

import app.feedback.update.UpdateFeedbackApi
import com.app.data.model.FeedbackRequest
import com.app.data.model.result.ApiResult

/**
 * Sends feedback through UpdateFeedbackApi once per call; the String payload comes straight from
 * that API.
 */
class FeedbackRepository(
    private val feedbackRemoteDataSource: UpdateFeedbackApi
) {
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        val result = feedbackRemoteDataSource.feedback(request)
        // Successful and failed results are both handed back unchanged.
        if (result is ApiResult.Success) {
        }
        return result
    }
}
