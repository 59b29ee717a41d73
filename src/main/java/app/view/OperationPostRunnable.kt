package app.view

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.appmanager.adapter.AppOperationDialog
import app.appmanager.adapter.Frame
import app.threading.ScreenHolder

/**
 * Places the operation panel of [AppOperationDialog] beside the tile drawn 1.12 times its size at
 * [frame]: right of it when it fits on the screen, else left of it. Kind 4 is a horizontal (banner)
 * tile, where the panel is centred on the tile's height; kind 2 a vertical tile, where it starts at
 * the tile's top. Posted on the panel, so its measured size is known.
 */
class OperationPostRunnable(
    private val view: View,
    private val dialog: AppOperationDialog,
    private val frame: Frame,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (!dialog.isAdded) return
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        val gap = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, dialog.requireContext().resources.displayMetrics
        ) + 0.5f).toInt()
        var left = (frame.left + frame.width * 1.12f + gap).toInt()
        if (left + view.measuredWidth > ScreenHolder.get().screenWidth) {
            left = frame.left - gap - view.measuredWidth
        }
        lp.leftMargin = left
        lp.topMargin = when (kind) {
            4 -> (frame.top + (frame.height * 1.12f - view.measuredHeight) / 2).toInt()
            else -> frame.top
        }
        view.layoutParams = lp
        view.visibility = View.VISIBLE
    }
}
