package app.appmanager.adapter

import com.garlatia.tvhome.data.GlobalRepository

/**
 * The store is updated only after the repository fetch returns. If fetchApps throws, no update
 * happens.
 */
internal suspend fun fetchApps(viewModel: AppManagerViewModel) {
    GlobalRepository.fetchApps()
    viewModel.state.store.update("")
}
