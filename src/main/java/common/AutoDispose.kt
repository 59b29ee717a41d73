package common

import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** Ties coroutines to the life of an Android object, so that they end when it goes away. */
object AutoDispose {

    /**
     * Put in a scope's context, it cancels every coroutine of that scope that has run once when
     * [view] is detached from its window. The coroutines run on the main thread, as the view does.
     */
    class ViewElement(view: View) : ThreadContextElement<Unit>, View.OnAttachStateChangeListener {
        private val jobs = LinkedHashSet<Job>()

        init {
            view.addOnAttachStateChangeListener(this)
        }

        override val key: CoroutineContext.Key<*> get() = Key

        override fun updateThreadContext(context: CoroutineContext) {
            val job = context[Job] ?: return
            if (jobs.add(job)) job.invokeOnCompletion { jobs.remove(job) }
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: Unit) = Unit

        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            jobs.toList().forEach { it.cancel() }
        }

        companion object Key : CoroutineContext.Key<ViewElement>
    }
}
