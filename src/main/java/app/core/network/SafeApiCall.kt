/*
 * Runs a suspend call and turns any thrown Exception into an ApiResult.Error.
 */
package app.core.network

import com.app.data.model.result.ApiResult

suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> =
    try {
        call()
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
