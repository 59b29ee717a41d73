/*
 * Supplies DelegatingRandom with whatever threadRandom.get() returns at each call.
 */
package app.random

class ThreadLocalRandomSource: DelegatingRandom() {
    override fun getRandom(): java.util.Random = threadRandom.get()
    val threadRandom = PerThreadRandom()
}
