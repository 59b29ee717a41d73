/*
 * Adapts a Kotlin function to a LiveData Observer and makes two observers equal when they wrap the
 * same function. LiveData compares observers by equality, so it treats a second wrapper of one
 * callback as already registered.
 */
package app.home.dispatch

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 代理观察者
 */
internal class DelegatingObserver<T>(val callback: (T) -> Unit, val type: Int) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.callback == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
