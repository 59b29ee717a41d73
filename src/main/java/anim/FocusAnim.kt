package anim

import android.view.View

/** The focus look of the grid cells. */
object FocusAnim {
    /**
     * Grows [view] to [scale] and lifts it [elevationDp] dp above its neighbours while it has
     * focus; both go back when it loses focus.
     */
    @JvmStatic
    fun scale(scale: Float, elevationDp: Int, view: View, focus: Boolean) {
        val target = if (focus) scale else 1f
        val z = if (focus) elevationDp * view.resources.displayMetrics.density else 0f
        view.animate().scaleX(target).scaleY(target).translationZ(z).setDuration(200L).start()
    }
}
