package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import floating.ContextCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value it is set to once: [pending] is raised by a new value, and the
 * observer, wrapped in ContextCallback(1), takes it only while it is raised.
 */
class ChangeFlag<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val delivery = ContextCallback(1, this, observer)
        super.observe(owner) { delivery(it) }
    }

    @MainThread
    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sets [value] from any thread; it is delivered on the main thread. */
    fun post(value: T) = postValue(value)
}
