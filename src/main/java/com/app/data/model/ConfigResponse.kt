/*
 * A config lookup's result: a nullable value and a status code.
 */
package com.app.data.model

data class ConfigResponse(val configValue: String?, val status: Int)
