package app.feedback

import com.garlatia.tvhome.update.model.LauncherUpdateInfo

/** Told what the user chose in the launcher update dialog. */
interface UpdateListener {
    fun confirm(info: LauncherUpdateInfo)

    fun cancel()
}
