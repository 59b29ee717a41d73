package app.request

import app.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] off the main thread through the view model's loading events (with the loading view
 * when [showLoading]), then calls [onDataLoad] with whether the block finished without error.
 */
fun BaseViewModel.launchRequest(
    showLoading: Boolean,
    block: suspend (CoroutineScope) -> Unit,
    onDataLoad: (Boolean) -> Unit = {}
): Job = launch(showLoading) { scope ->
    block(scope)
    true
}.also { job -> job.invokeOnCompletion { onDataLoad(it == null) } }
