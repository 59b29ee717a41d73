package home.promote

import databinding.ItemPromoteBinding

/**
 * The promote slot's install-flow callbacks on the five-slot page: kind 0 (install started) and
 * kind 2 (download failed) collapse the slot's item, kind 1 (download started) expands it. A null
 * item does nothing.
 */
class DownloadSession(private val item: ItemPromoteBinding?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        item?.setExpanded(kind == 1)
    }
}

/** The install flow's name for [DownloadSession]. */
typealias InstallSession = DownloadSession

/** Hands the install flow's progress to the slot's item; a null item does nothing. */
class ActivityStartTask(private val item: ItemPromoteBinding?, private val kind: Int = 0) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        item?.setPosition(progress)
    }
}

/** The install flow's name for [ActivityStartTask]. */
typealias InstallStartTask = ActivityStartTask
