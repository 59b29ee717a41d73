package app.home.collectors

import com.garlatia.tvhome.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import loading.LoadingDialog

/**
 * Shows HomeActivity's loading dialog while the view model loads with the loading view, and
 * dismisses it when the load ends (onHomeShown dismisses it too).
 */
class ViewModelObserver(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        viewModel.showLoadingEvent.observe(activity) {
            if (activity.loadingDialog == null && !activity.supportFragmentManager.isStateSaved) {
                activity.loadingDialog = LoadingDialog().also { it.show(activity.supportFragmentManager, "LoadingDialog") }
            }
        }
        viewModel.dismissLoadingEvent.observe(activity) {
            activity.loadingDialog?.dismissAllowingStateLoss()
            activity.loadingDialog = null
        }
    }
}
