package startup

import android.os.Build
import android.os.Handler
import android.os.Looper

/** Handlers for start-up jobs: on API 28 and up an asynchronous one, which vsync barriers do not hold back. */
object HandlerFactory {
    @JvmStatic
    fun create(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(looper) else Handler(looper)
}
