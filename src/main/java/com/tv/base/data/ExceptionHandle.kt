/*
 * Maps any Throwable to a ResponseThrowable by testing its type in a fixed order. An existing
 * ResponseThrowable passes through unchanged. HTTP, parse, connect, SSL and timeout errors are
 * wrapped with ERROR codes. Anything else falls to the final branch.
 */
package com.tv.base.data

import android.net.ParseException
import com.tormevex.base.data.ResponseThrowable
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionHandle {
    fun handleException(e: Throwable): ResponseThrowable {
        val ex: ResponseThrowable
        // Checked first so an already classified error keeps its code instead of being wrapped
        // again.
        if (e is ResponseThrowable) {
            ex = e
        } else if (e is HttpException) {
            ex = ResponseThrowable(ERROR.HTTP_ERROR, e)
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
            || e is MalformedJsonException
        ) {
            ex = ResponseThrowable(ERROR.PARSE_ERROR, e)
        } else if (e is ConnectException) {
            ex = ResponseThrowable(ERROR.NETWORK_ERROR, e)
        } else if (e is SSLException) {
            ex = ResponseThrowable(ERROR.SSL_ERROR, e)
        } else if (e is SocketTimeoutException) {
            ex = ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
        }
        else if (e is UnknownHostException) {
            ex = ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
        }
        //其他未定义异常：有消息时用1000，否则为UNKNOWN
        else {
            // For example, IllegalStateException("x") becomes code 1000 with message "x", while
            // one whose message is null or empty gets ERROR.UNKNOWN; the check makes the non-null
            // assertion below hold.
            if(e.message.isNullOrEmpty()){
                ex = ResponseThrowable(ERROR.UNKNOWN, e)
            }else{
                ex = ResponseThrowable(1000, e.message!!, e)
            }
        }
        return ex
    }
}
