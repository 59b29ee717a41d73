package startup

import android.os.Handler
import android.os.Looper

/** Handlers for start-up jobs: on API 28 and up an asynchronous one, which vsync barriers do not hold back. */
object HandlerFactory {
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
