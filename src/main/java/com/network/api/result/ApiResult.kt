package com.network.api.result

import app.network.http.exception.ApiException

/**
 * Wraps a server response; only code 200 counts as success, and data may still be null then.
 */
data class ApiResult<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    // Returns the payload, or throws ApiException when the code is not 200.
    fun apiData(): T? {
        if (code != 200) throw ApiException(code, message)
        return data
    }
}
