/*
 * Pushes the fragment view model's current app list into the fragment; nothing happens while that
 * list is null.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class ListRefreshLambda(private val fragment: AppManagerFragment) {
    suspend operator fun invoke(app: Int) {
        val appsToProcess = fragment.viewModel.appsLiveData.value
        appsToProcess?.let { fragment.applyAppList(it) }
    }
}
