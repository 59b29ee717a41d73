package app.background.tasks

import android.content.Context
import android.content.Intent
import app.resources.AppContextHolder
import com.garlatia.tvhome.utils.JumpToSysFileManagerHome

/**
 * Fills in the intent of [ContextExt.startSettingsActivity]: the file manager's home
 * ([JumpToSysFileManagerHome]), whose local-volume grid takes focus only when "inLocal" is true.
 */
class FileManagerStarter(private val context: Context?, private val localOnly: Boolean) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        JumpToSysFileManagerHome(context ?: AppContextHolder.getApplication()).invoke(intent)
        intent.putExtra("inLocal", localOnly)
    }
}
