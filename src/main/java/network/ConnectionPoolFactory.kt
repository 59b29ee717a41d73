package network

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool

object ConnectionPoolFactory {
    /** OkHttp's pool: five idle connections kept for five minutes. */
    fun create(): ConnectionPool = ConnectionPool(5, 5, TimeUnit.MINUTES)
}
