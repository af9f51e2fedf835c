package app.repository

import app.feedback.update.UpdateFeedbackApi
import com.app.data.model.ConfigResponse
import com.app.data.bean.ConfigRequest as UpdateRequest
import com.app.data.model.result.ApiResult

/**
 * Wraps UpdateFeedbackApi for update checks; each call reaches the API once, with no retry or
 * caching.
 */
class UpdateRepository(
    private val mainDatasource: UpdateFeedbackApi
) {
    suspend fun getUpdate(request: UpdateRequest): ApiResult<ConfigResponse> {
        val result = mainDatasource.getUpdateStatu(request)
        // Successful and failed results are both handed back unchanged.
        if (result is ApiResult.Success) {
        }
        return result
    }
}
