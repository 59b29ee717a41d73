/*
 * Adapts a java.util.Random supplied by subclasses to the Kotlin Random API; every override
 * forwards to whatever getRandom returns.
 */
package app.random

import app.util.AppActionHandler
import kotlin.random.Random

abstract class DelegatingRandom : Random() {
    /**
     * Called again on every draw and never cached here.
     */
    abstract fun getRandom(): java.util.Random
    final override fun nextBits(bitCount: Int): Int {
        return AppActionHandler.takeUpperBits(getRandom().nextInt(), bitCount)
    }

    final override fun nextBoolean(): Boolean { return getRandom().nextBoolean() }

    final override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    final override fun nextDouble(): Double { return getRandom().nextDouble() }

    final override fun nextFloat(): Float { return getRandom().nextFloat() }

    final override fun nextInt(): Int { return getRandom().nextInt() }

    final override fun nextInt(until: Int): Int { return getRandom().nextInt(until) }

    final override fun nextLong(): Long { return getRandom().nextLong() }
}
