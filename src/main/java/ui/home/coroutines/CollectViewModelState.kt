package ui.home.coroutines

import app.home.collectors.HomeViewModel

/**
 * Loads the home data into [viewModel]: its promoteState and homeInfo flows, which the home pages
 * collect, then carry the new state.
 */
internal suspend fun collectViewModelState(viewModel: HomeViewModel) = viewModel.loadPromoteData()
