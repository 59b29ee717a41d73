package app.homekey

/** Told of the remote's Home key: a short press and a long press. */
interface OnHomeKeyListener {
    fun onHomePressed()

    fun onHomeLongPressed()
}
