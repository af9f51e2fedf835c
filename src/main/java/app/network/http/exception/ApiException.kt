/*
 * An exception built from an error code and a message text.
 */
package app.network.http.exception

class ApiException(code: Int, message: String) : Exception(message)
