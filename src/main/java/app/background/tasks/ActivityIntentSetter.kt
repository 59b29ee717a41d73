package app.background.tasks

import android.content.Context
import android.content.Intent
import app.resources.AppContextHolder
import com.garlatia.tvhome.clean.CacheCleanActivity
import com.garlatia.tvhome.clear.MemoryClearActivity
import com.garlatia.tvhome.screensaver.ActivityScreensaverStatic
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import com.garlatia.tvhome.utils.JumpToSearch

/**
 * Fills in the intent of a screen that [ContextExt.startActivityByType] opens, by kind: 0 the cache
 * clean (type 14), 1 the memory boost (type 13), 2 the search (type 2), 4 the wallpapers (type 16),
 * 5 the screensaver (type 20). A null context stands for the application.
 */
class ActivityIntentSetter(private val kind: Int, context: Context?) : (Intent) -> Unit {
    private val context: Context = context ?: AppContextHolder.getApplication()

    override fun invoke(intent: Intent) {
        when (kind) {
            0 -> intent.setClass(context, CacheCleanActivity::class.java)
            1 -> intent.setClass(context, MemoryClearActivity::class.java)
            2 -> JumpToSearch(context).invoke(intent)
            4 -> intent.setClass(context, SwitchSkinActivity::class.java)
            5 -> intent.setClass(context, ActivityScreensaverStatic::class.java)
            else -> throw IllegalArgumentException("no screen of kind $kind")
        }
    }
}
