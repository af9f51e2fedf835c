/*
 * Retrofit endpoints that return ApiResult. getConfig and updateStatus both POST a ConfigRequest
 * to api/config, so only the request body the caller sends tells them apart.
 */
package app.network.http

import com.app.data.bean.ConfigRequest
import com.app.data.model.ConfigResponse
import com.app.data.model.FeedbackRequest
import com.network.api.result.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FeedbackService {
    @POST("api/config")
    suspend fun getConfig(@Body request: ConfigRequest): ApiResult<ConfigResponse>

    /**
     * Entries in the returned list may be null.
     */
    @GET("api/agreements")
    suspend fun getAgreementList(): ApiResult<List<Agreement?>>

    @POST("api/config")
    suspend fun updateStatus(@Body request: ConfigRequest): ApiResult<ConfigResponse>

    @POST("api/feedback")
    suspend fun requestFeedback(@Body request: FeedbackRequest): ApiResult<String>
}
