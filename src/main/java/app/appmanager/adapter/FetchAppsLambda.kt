package app.appmanager.adapter

import com.garlatia.tvhome.data.GlobalRepository

/**
 * The loading state ends only after the repository fetch returns. If fetchApps throws, it stays.
 */
internal suspend fun fetchApps(viewModel: AppManagerViewModel) {
    GlobalRepository.fetchApps()
    viewModel.dismissLoadingEvent.postValue(Unit)
}
