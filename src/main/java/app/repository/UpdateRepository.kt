/*
 * Fetches update status by passing a ConfigRequest to the injected UpdateFeedbackApi and returns
 * its ApiResult<ConfigResponse> unchanged, with no mapping or caching added.
 */
package app.repository

import app.feedback.update.UpdateFeedbackApi
import com.app.data.model.ConfigResponse
import com.app.data.bean.ConfigRequest
import com.app.data.model.result.ApiResult

class UpdateRepository(
    private val mainDatasource: UpdateFeedbackApi
) {
    suspend fun getUpdate(request: ConfigRequest): ApiResult<ConfigResponse> {
        return mainDatasource.getUpdateStatus(request)
    }
}
