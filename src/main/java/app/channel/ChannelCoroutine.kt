/*
 * Runs a coroutine that forwards its Channel calls to a ChannelImpl and ties that channel's life
 * to the coroutine. A normal finish closes the channel, and cancellation closes it with the cause.
 * An explicit cancel also cancels the channel before the job.
 */
package app.channel

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext


import app.coroutines.AbstractCoroutine
import app.support.handleCoroutineException

import kotlinx.coroutines.JobCancellationException

class ChannelCoroutine(context: CoroutineContext, @JvmField val delegate: ChannelImpl) :
    AbstractCoroutine<Unit>(context, true),
    Sender,
    Channel by delegate {


    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Reports the cause only when close returns false and the cancellation was not handled.
        if (!delegate.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }

    override fun onResult(value: Unit) {
        delegate.close()
    }


    override fun cancel(cause: CancellationException?) {
        if (isCancelled) return
        // A null cause becomes a JobCancellationException.
        cancelInternal(cause ?: JobCancellationException(cancelMessage(), null, this))
    }

    override fun cancelInternal(cause: CancellationException?) {
        delegate.cancel(cause)
        cancelImpl(cause)
    }

}
