package app.feedback.update

import app.core.network.safeApiCall
import app.network.http.ApiClient
import app.network.http.FeedbackService
import com.app.data.model.ConfigResponse
import com.app.data.model.FeedbackRequest
import com.app.data.bean.ConfigRequest as StatusRequest
import com.app.data.model.result.ApiResult as NetResult
import java.io.IOException

class UpdateFeedbackApi {
    suspend fun feedback(beanQl: FeedbackRequest): NetResult<String> =
        safeApiCall { requestFeedback(beanQl) }

    suspend fun getUpdateStatu(body: StatusRequest): NetResult<ConfigResponse> =
        safeApiCall { updateStatu(body) }

    /**
     * Exceptions from the service call are not caught here. Callers that want the safeApiCall
     * wrapping should use getUpdateStatu.
     */
    suspend fun updateStatu(body: StatusRequest): NetResult<ConfigResponse> {
        val service: FeedbackService = ApiClient(1).create()
        val application = service.updateStatu(body)
        // Only a response code of exactly 200 counts as success; any other code becomes an Error
        // that carries the server's message.
        return if (application.code == 200) {
            NetResult.Success(application.data)
        } else {
            NetResult.Error(IOException("Failed to " + application.message))
        }

    }

    suspend fun requestFeedback(beanQl: FeedbackRequest): NetResult<String> {
        val service: FeedbackService = ApiClient(1).create()
        val application = service.requestFeedback(beanQl)
        return if (application.code == 200) {
            NetResult.Success(application.data)
        } else {
            NetResult.Error(IOException("Failed to get feedback" + application.message))
        }

    }
}
