/*
 * A ResultBase marking closure, with an optional cause that decides equality and hash.
 */
package app.channel

class Closed(@JvmField val cause: Throwable?) : ResultBase() {
    override fun equals(other: Any?) = other is Closed && cause == other.cause

    override fun hashCode() = cause?.hashCode() ?: 0

    override fun toString() = "Closed($cause)"
}
