/*
 * Reading side of a channel: poll, suspending receive, and cancel.
 */
package app.channel

import java.util.concurrent.CancellationException

interface Receiver {
    fun poll(): ChannelResult
    fun cancel(cause: CancellationException?)
    suspend fun receive(): ChannelResult
}
