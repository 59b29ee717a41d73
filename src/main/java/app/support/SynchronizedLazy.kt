/*
 * Lazy value computed once under a lock on the instance. Reads use double-checked access to a
 * volatile field, so later reads skip the lock. The file-level suppression allows Kotlin's
 * internal UNINITIALIZED_VALUE marker and InitializedLazyImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import java.io.Serializable
import kotlin.InitializedLazyImpl
import kotlin.UNINITIALIZED_VALUE
import kotlin.jvm.Volatile

public class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @JvmField
    var initializer: (() -> T)? = initializer;
    @Volatile
    @JvmField
    var cachedValue: Any? = UNINITIALIZED_VALUE;
    @JvmField
    val lock: Any = this;

    @Suppress("UNCHECKED_CAST")
    public override val value: T get() {
        val cachedValue: Any? = this.cachedValue;
        if (cachedValue !== UNINITIALIZED_VALUE) {
            return cachedValue as T;
        }
        return synchronized(lock) {
            var value: Any? = this.cachedValue;
            if (value === UNINITIALIZED_VALUE) {
                // If the initializer throws, nothing is cached and the initializer stays in place,
                // so the next read retries. After success it is dropped, so whatever it captured
                // can be released.
                value = initializer!!();
                this.cachedValue = value;
                initializer = null;
            }
            value as T;
        }
    }

    public override fun toString(): String =
        if (cachedValue !== UNINITIALIZED_VALUE) {
            value.toString();
        } else {
            "Lazy value not initialized yet.";
        }

    /**
     * Serialization computes the value if needed and writes an already-initialized lazy in place
     * of this object.
     */
    private fun writeReplace(): Any = InitializedLazyImpl<T>(value);

    public override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE
}
