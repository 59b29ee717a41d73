@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import java.io.Serializable
import kotlin.InitializedLazyImpl
import kotlin.jvm.Volatile

/**
 * Double-checked lazy value. The initializer runs at most once as long as it returns normally.
 */
public class SynchronizedLazy<T>(initializer: () -> T) : E4.c_2, Serializable {
    @JvmField
    var initializer: (() -> T)? = initializer;
    /**
     * Volatile is what makes the unlocked read in getValue see a fully published value.
     */
    @Volatile
    @JvmField
    var cachedValue: Any? = E4.g_2.a;
    @JvmField
    val lock: Any = this;

    @Suppress("UNCHECKED_CAST")
    public override fun getValue(): T {
        val cachedValue: Any? = this.cachedValue;
        if (cachedValue !== E4.g_2.a) {
            return cachedValue as T;
        }
        return synchronized(lock) {
            var value: Any? = this.cachedValue;
            if (value === E4.g_2.a) {
                // If the initializer throws, the marker stays in place and the next call tries
                // again.
                value = initializer!!();
                this.cachedValue = value;
                // Dropping the initializer releases whatever the lambda captured.
                initializer = null;
            }
            value as T;
        }
    }

    /**
     * Does not force initialization.
     */
    public override fun toString(): String =
        if (cachedValue !== E4.g_2.a) {
            getValue().toString();
        } else {
            "Lazy value not initialized yet.";
        }

    /**
     * Serialization stores the computed value, which initializes it if needed.
     */
    private fun writeReplace(): Any = InitializedLazyImpl<T>(getValue());
}
