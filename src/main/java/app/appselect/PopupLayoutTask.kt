/*
 * Positions the dialog's operation panel once the layout pass has given it a size. It starts from
 * the enlarged item's right edge plus a gap, flips to the item's left when the panel would pass
 * the screen width, shows the arrow or the shadow to match, and then centres the panel vertically
 * on a fraction of the item's scaled height. Both branches run the same steps; only the gap
 * differs.
 */
package app.appselect

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.appmanager.adapter.Frame as AnchorInfo
import app.databinding.ContentItemBinding
import app.resources.AppContextHolder
import app.threading.ScreenHolder
import com.garlatia.tvhome.MainApplication

/**
 * Places the operation panel next to the enlarged item: on its right when it fits on the
 * screen, otherwise on its left. Mode 0 is used for the vertical item layout, any other
 * mode for the horizontal one.
 */
class PopupLayoutTask(
        val view: LinearLayout,
        val fragment: CleanupDialogFragment,
        val info: AnchorInfo,
        val mode: Int
) : Runnable
{

    // Runs as a posted task, after layout, so that width, measuredWidth and measuredHeight hold
    // real values.
    override fun run()
    {
        when (mode) {
            0 -> {
                val lp = view.layoutParams as ConstraintLayout.LayoutParams
                // The 10 dp gap is turned into pixels and rounded by adding 0.5 before truncating;
                // at density 1.5 that gives 15.5, which becomes 15.
                val margin =
                        (TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        10f,
                                        fragment.requireContext().resources.displayMetrics
                                ) + 0.5f)
                                .toInt()
                // Right edge of the item as enlarged by 1.12, plus the gap: left 1300 and width
                // 200 give 1300 + 224 + 15 = 1539.
                var leftPos: Int =
                        ((info.left + info.width * 1.12f) +
                                        margin)
                                .toInt()
                MainApplication.instance
                AppContextHolder.get()
                // With a 400 px panel, 1539 + 400 = 1939 is past a 1920 px screen, so the panel
                // moves to 1300 - 15 - 400 = 885, to the left of the item, and the shadow replaces
                // the arrow. The result is not clamped at 0.
                if (leftPos + view.width > ScreenHolder.get().screenWidth) {
                    leftPos = info.left - margin - view.measuredWidth
                    (fragment.binding as ContentItemBinding).arrow.visibility = View.GONE
                    (fragment.binding as ContentItemBinding).shadow.visibility = View.VISIBLE
                } else {
                    (fragment.binding as ContentItemBinding).arrow.visibility = View.VISIBLE
                    (fragment.binding as ContentItemBinding).shadow.visibility = View.GONE
                }
                // Reassigning layoutParams makes the view take up the new left margin.
                lp.leftMargin = leftPos
                view.layoutParams = lp
                // Centres the panel on 0.754 of the scaled height: height 300, panel 100 and top
                // 50 give (336 × 0.754 - 100) / 2 + 50 = 126.67, truncated to 126.
                val topPos: Int =
                        (((info.height * 1.12f).toDouble() * 0.754 -
                                        view.measuredHeight) / 2 +
                                        info.top)
                        .toInt()
                lp.topMargin = topPos
                // The panel becomes visible only after both margins are set, so it never shows at
                // its old place.
                view.visibility = View.VISIBLE
            }
            else -> {
                val lp = view.layoutParams as ConstraintLayout.LayoutParams
                // Same steps as mode 0, but the gap is 25 dp.
                val margin =
                        (TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        25f,
                                        fragment.requireContext().resources.displayMetrics
                                ) + 0.5f)
                                .toInt()
                var leftPos: Int =
                        ((info.left + info.width * 1.12f) +
                                        margin)
                                .toInt()
                MainApplication.instance
                AppContextHolder.get()
                // The same overflow test against the screen width as in mode 0.
                if (leftPos + view.width > ScreenHolder.get().screenWidth) {
                    leftPos = info.left - margin - view.measuredWidth
                    (fragment.binding as ContentItemBinding).arrow.visibility = View.GONE
                    (fragment.binding as ContentItemBinding).shadow.visibility = View.VISIBLE
                } else {
                    (fragment.binding as ContentItemBinding).arrow.visibility = View.VISIBLE
                    (fragment.binding as ContentItemBinding).shadow.visibility = View.GONE
                }
                lp.leftMargin = leftPos
                view.layoutParams = lp
                // The same vertical centring as in mode 0.
                val topPos: Int =
                        (((info.height * 1.12f).toDouble() * 0.754 -
                                        view.measuredHeight) / 2 +
                                        info.top)
                        .toInt()
                lp.topMargin = topPos
                view.visibility = View.VISIBLE
            }
        }
    }
}
