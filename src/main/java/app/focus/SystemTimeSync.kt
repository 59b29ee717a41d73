package app.focus

import android.os.SystemClock
import android.util.Log
import app.resources.AppContextHolder
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.google.gson.JsonParser
import com.tv.base.data.DomainMan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The server's clock. [syncTime] asks the backend ("time") for its time and keeps the offset to the
 * box's clock in [ForeverConfig]; once a sync has succeeded, [timeSource] gives the corrected time.
 */
object SystemTimeSync {

    fun interface TimeSource {
        fun now(): Long

        fun currentTimeMillis(): Long = now()
    }

    private val client by lazy { OkHttpClient.Builder().addInterceptor(DomainMan.dynamicDomainInterceptor).build() }

    /** Null until a sync has succeeded in this run. */
    @Volatile
    var timeSource: TimeSource? = null
        private set

    val provider: TimeSource? get() = timeSource
    val source: TimeSource? get() = timeSource

    /** The corrected time now, or null before the first successful sync. */
    val syncedTime: Long? get() = timeSource?.now()

    /** [SystemClock.elapsedRealtime] at the last successful sync. */
    @Volatile
    var syncElapsedRealtime: Long = 0L
        private set

    /**
     * Reads the server's time (the reply's `data` in milliseconds, else its Date header) and stores
     * server time less box time; false when the server gives no time. Blocks: call off the main thread.
     */
    fun syncTime(): Boolean {
        val sentAt = System.currentTimeMillis()
        client.newCall(Request.Builder().url(DomainMan.BASE_URL + "time").build()).execute().use { response ->
            if (!response.isSuccessful) return false
            val data = runCatching { JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject["data"] }.getOrNull()
            val serverTime = data?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
                ?: response.headers.getDate("Date")?.time ?: return false
            val now = System.currentTimeMillis()
            // the server read its clock about half-way through the request
            ForeverConfig.setDiffTime(serverTime - (sentAt + now) / 2, now)
            syncElapsedRealtime = SystemClock.elapsedRealtime()
            timeSource = TimeSource { System.currentTimeMillis() + ForeverConfig.getDiffTime() }
            return true
        }
    }

    /** Syncs in the background; unless [force], only when no sync has succeeded yet. */
    fun update(force: Boolean) {
        if (!force && timeSource != null) return
        AppContextHolder.applicationScope().launch(Dispatchers.IO) {
            runCatching { syncTime() }.onFailure { Log.w("SystemTimeSync", "syncTime", it) }
        }
    }
}
