package dimen

import android.util.TypedValue
import app.focus.DimenUtils

/**
 * Lazy initializer of the app pickers' grid gaps in px, chosen by kind: 5/6 the horizontal and
 * vertical gap of AppGroupDialogFragment2, 19/20 of AppSelectHorizontalDialog, 21/22 of AllAppDialog, 23/24 of HorizontalAppDialog.
 */
class DimenProvider(private val kind: Int) : () -> Int {

    override fun invoke(): Int {
        val dp = when (kind) {
            5 -> 48f
            6 -> 32f
            19, 20 -> 24f
            21, 22 -> 48f
            23 -> 48f
            24 -> 32f
            else -> throw IllegalArgumentException("no dimension of kind $kind")
        }
        return DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, dp, 0.5f).toInt()
    }
}
