package updater

import com.garlatia.tvhome.update.model.LauncherUpdateInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The update offers that ask nothing of the user (types 3 and 4, which get no dialog): the
 * [updater] downloads and installs them at once, without toasts.
 */
class UpdateInfoTask(
    private val info: LauncherUpdateInfo,
    private val updater: LauncherUpdater
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (info.haveUpdate() && (info.type == 3 || info.type == 4)) {
            updater.startUpdate(info, true)
        }
    }
}
