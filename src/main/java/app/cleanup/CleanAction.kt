package app.cleanup

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.garlatia.tvhome.clean.CacheCleanActivity

/**
 * The storage-clean screen's handler (CacheCleanFactory's second kind): kind 0 starts the clean
 * when the screen's clean message arrives (ClickAction kind 0 sends it).
 */
class CleanAction(private val kind: Int, private val activity: CacheCleanActivity) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (kind == 0 && msg.what == activity.cleanMessage) activity.startClean()
    }
}
