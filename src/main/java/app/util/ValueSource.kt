package app.util

/** A holder of one value, read by the listeners it is handed to (see [ObjectHolder]). */
interface ValueSource {
    val value: Any?
}
