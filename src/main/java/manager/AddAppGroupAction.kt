package manager

import app.appmanager.adapter.AppListDialogFragment

/**
 * Runs when an app was added to the group of [dialog] (the folder that opened the all-apps
 * dialog): kind 1 reloads the folder so that it shows the new member.
 */
class AddAppGroupAction(
    private val dialog: AppListDialogFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) dialog.refreshList()
    }
}
