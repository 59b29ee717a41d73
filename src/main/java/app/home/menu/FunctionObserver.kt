/*
 * Wraps a one-argument function as a LiveData Observer and forwards each change to it. The kind
 * value decides which callback type the function is cast to: 0 is HomeUiCallback, 1 is
 * ContextCallback, 2 is HomeCallback, and any other value acts like 0. Equality and hashing use
 * the same cast function, so two wrappers around one function compare equal. A kind that does not
 * match the function's real type throws ClassCastException on first use.
 */
package app.home.menu

import androidx.lifecycle.Observer
import app.home.collectors.HomeCallback
import floating.ContextCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: Function1<Any?, *>,
    private val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    /**
     * The delegate is the wrapped function itself after the cast.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function as HomeUiCallback
            1 -> function as ContextCallback
            2 -> function as HomeCallback
            else -> function as HomeUiCallback
        }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> (function as HomeUiCallback).hashCode()
            1 -> (function as ContextCallback).hashCode()
            2 -> (function as HomeCallback).hashCode()
            else -> (function as HomeUiCallback).hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Only another Observer that is also a FunctionAdapter can be equal, and only when its
            // delegate equals this function.
            0 -> other is Observer<*> && other is FunctionAdapter && (function as HomeUiCallback) == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && (function as ContextCallback) == other.functionDelegate
            2 -> other is Observer<*> && other is FunctionAdapter && (function as HomeCallback) == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && (function as HomeUiCallback) == other.functionDelegate
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as HomeUiCallback).invoke(value)
            1 -> (function as ContextCallback).invoke(value)
            2 -> (function as HomeCallback).invoke(value)
            else -> (function as HomeUiCallback).invoke(value)
        }
    }
}
