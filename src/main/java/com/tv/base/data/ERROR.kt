package com.tv.base.data

/**
 * The kinds of failure that [ExceptionHandle] gives a request, each with its code and message.
 */
enum class ERROR(val code: Int, val err: String) {
    UNKNOWN(1000, "Unknown error"),
    PARSE_ERROR(1001, "Data could not be read"),
    NETWORK_ERROR(1002, "Network unreachable"),
    HTTP_ERROR(1003, "Server error"),
    SSL_ERROR(1005, "Certificate error"),
    TIMEOUT_ERROR(1006, "Connection timed out"),
    DATA_NULL(1007, "No data")
}
