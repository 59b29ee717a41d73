package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of the base screens. [launch] runs a loading job off the main thread and reports
 * its course through the events below, which the screen turns into showLoading, dismissLoading,
 * showFailDataInfo (the job found nothing) and showFailInfo (the job failed).
 */
open class BaseViewModel : ViewModel() {
    val showLoadingEvent = MutableLiveData<String>()
    val dismissLoadingEvent = MutableLiveData<Unit>()
    val failDataEvent = MutableLiveData<String>()
    val failEvent = MutableLiveData<String>()

    /**
     * Runs [block] on the IO dispatcher; its result tells whether anything was found. With
     * [showLoading] the screen shows the loading view, with [tip], until the block ends.
     */
    fun launch(
        showLoading: Boolean,
        tip: String = "",
        block: suspend (CoroutineScope) -> Boolean
    ): Job = viewModelScope.launch {
        if (showLoading) showLoadingEvent.value = tip
        try {
            val found = withContext(Dispatchers.IO) { block(this) }
            if (showLoading) dismissLoadingEvent.value = Unit
            if (!found) failDataEvent.value = tip
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (showLoading) dismissLoadingEvent.value = Unit
            failEvent.value = e.message ?: tip
        }
    }
}
