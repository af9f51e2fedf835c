package app.network.http.exception

class ApiException(val code: Int, message: String) : Exception(message)
