package app.clean

import android.content.Context
import android.content.ContextWrapper
import app.format.SizeFormatter
import com.garlatia.tvhome.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the memory cleanup and formats its result.
 */
object CleanerUtils {

    /**
     * Read when a pass starts, so set both lists before calling start.
     */
    @JvmField
    var whiteList: List<String> = emptyList()

    @JvmField
    var blackList: List<String> = emptyList()

    /**
     * Launches a cleanup pass in [scope]; the freed memory or the failure goes to [callback].
     */
    @JvmStatic
    fun start(
        context: Context,
        scope: CoroutineScope,
        deep: Boolean,
        callback: DownloadSession
    ) {
        // Launched without waiting; start returns at once and the result arrives only through
        // callback.
        scope.launch(
            block = ClearCacheLambda(deep, context, callback, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Text shown after a cleanup that freed [freedV] bytes.
     */
    @JvmStatic
    fun describeFreed(freedV: Long, context: ContextWrapper?): String {
        // Under 1 MiB (1,048,576 bytes) a fixed message is returned and the size is not formatted.
        return if (freedV < 1048576L) {                         // < 1 MiB
            "\u5df2\u7ecf\u5f88\u5e72\u51c0\u5566"
        } else if (context != null) {
            val size = SizeFormatter.format(freedV)
            context.getString(R.string.optimized_memory_space_01156, size)
        } else {
            val size = SizeFormatter.format(freedV)
            val sb = StringBuilder()
            sb.append("\u4f18\u5316\u5b8c\u6210\uff0c\u91ca\u653e")  // "优化完成，释放"
            sb.append(size)
            sb.append("\u5185\u5b58\u7a7a\u95f4")  // "内存空间"
            sb.toString()
        }
    }
}
