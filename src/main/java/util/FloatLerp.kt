package util

/** Linear steps between two values, for animations. */
object FloatLerp {
    /** The value at [fraction] of the way from [start] to [end], counted from [base]. */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, base: Float): Float = base + (end - start) * fraction
}
