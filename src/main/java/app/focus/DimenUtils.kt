package app.focus

import android.content.Context
import android.util.TypedValue
import app.resources.AppContextHolder

/**
 * Sizes and strings from the app's resources: a dimension in a unit (TypedValue.COMPLEX_UNIT_*)
 * converted to pixels plus a rounding offset, and a string looked up by id.
 */
object DimenUtils {

    @JvmStatic
    fun toPixels(context: Context, unit: Int, value: Int, round: Float): Float =
        TypedValue.applyDimension(unit, value.toFloat(), context.resources.displayMetrics) + round

    @JvmStatic
    fun toPixels(unit: Int, value: Float, round: Float): Float =
        TypedValue.applyDimension(unit, value, AppContextHolder.getAppContext().resources.displayMetrics) + round

    @JvmStatic
    fun dimenPx(context: Context, unit: Int, value: Int, round: Float): Float = toPixels(context, unit, value, round)

    @JvmStatic
    fun applyDimension(unit: Int, value: Float, round: Float): Float = toPixels(unit, value, round)

    @JvmStatic
    fun applyDimension(context: Context, unit: Int, value: Int, round: Float): Float = toPixels(context, unit, value, round)

    @JvmStatic
    fun convert(unit: Int, value: Float, round: Float): Float = toPixels(unit, value, round)

    @JvmStatic
    fun appDimenPx(unit: Int, value: Float, round: Float): Float = toPixels(unit, value, round)

    @JvmStatic
    fun toPx(unit: Int, value: Float, round: Float): Float = toPixels(unit, value, round)

    /** The app's string [resId]; [what] names the lookup in the error when it yields null. */
    @JvmStatic
    fun getString(resId: Int, what: String): String =
        checkNotNull(AppContextHolder.getAppContext().getString(resId)) { what }

    @JvmStatic
    fun getCheckedString(resId: Int, what: String): String = getString(resId, what)

    /** (seed + key's hash) * multiplier, the first step of a field-by-field hash. */
    @JvmStatic
    fun combineHash(seed: Int, multiplier: Int, key: Any): Int = (seed + key.hashCode()) * multiplier

    /** The [n]th element counted from the end of [list], 1 being the last. */
    @JvmStatic
    fun getFromEnd(n: Int, list: List<*>): Any? = list[list.size - n]
}
