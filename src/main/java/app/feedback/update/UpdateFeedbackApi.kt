/*
 * Sends feedback and update-status requests through a FeedbackService and turns each reply into an
 * ApiResult. The feedback and getUpdateStatus methods wrap requestFeedback and updateStatus in
 * safeApiCall; those two build the service, call it, and map the response code.
 */
package app.feedback.update

import app.core.network.safeApiCall
import app.network.http.ApiClient
import app.network.http.FeedbackService
import com.app.data.model.ConfigResponse
import com.app.data.model.FeedbackRequest
import com.app.data.bean.ConfigRequest
import com.app.data.model.result.ApiResult
import java.io.IOException

class UpdateFeedbackApi {
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> =
        safeApiCall { requestFeedback(request) }

    suspend fun getUpdateStatus(body: ConfigRequest): ApiResult<ConfigResponse> =
        safeApiCall { updateStatus(body) }

    /**
     * Exceptions from the service call are not caught here. Callers that want the safeApiCall
     * wrapping should use getUpdateStatus.
     */
    suspend fun updateStatus(body: ConfigRequest): ApiResult<ConfigResponse> {
        // A new client and service are built on every call, so this class holds no service between
        // requests.
        val service: FeedbackService = ApiClient(1).create()
        val response = service.updateStatus(body)
        // Only an exact 200 gives Success with the response data; any other code, including other
        // 2xx values, becomes an Error whose IOException carries the response message.
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to " + response.message))
        }

    }

    suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        // Built per call, as in updateStatus.
        val service: FeedbackService = ApiClient(1).create()
        val response = service.requestFeedback(request)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message))
        }

    }
}
