@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.dispatch

import androidx.leanback.app.BrowseFragment
import androidx.leanback.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.FastScroller
import app.databinding.FrameGridBinding
import app.databinding.SearchBinding
import app.image.glide.ImageRequestManager
import com.bumptech.glide.Glide
import com.garlatia.tvhome.search.SearchActivity
import com.tv.libflow.widget.TvSelectedHorizontalGridView
import com.tv.libflow.widget.TvSelectedVerticalGridView
import kotlin.math.abs

// One scroll listener shared by several owners; [kind] selects what [target] is and how it reacts.
class RecyclerScrollListener(val kind: Int, val target: Any) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing happens when the adapter is null or the selected item is not a
                    // String.
                    val cf = target as CityTabFragment
                    val item = cf.adapter?.getItem((cf.binding as FrameGridBinding).gridView.selectedPosition)
                    if (item is String) CityTabFragment.updateCityPanel(cf, item)
                }
            }
            1 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Removed on the first idle state, so commitMainFragment() runs at most once per
                    // registration, and only while the fragment is not stopped.
                    recyclerView.removeOnScrollListener(this)
                    val bf = target as BrowseFragment
                    if (!bf.mStopped) bf.commitMainFragment()
                }
            }
            2 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val mf = target as GridLayoutManager
                    // Unregisters from mBaseGridView rather than from the recyclerView argument, then calls
                    // requestLayout once the scroll is idle.
                    mf.mBaseGridView.removeOnScrollListener(this)
                    mf.requestLayout()
                }
            }
            4 -> {
                val binding = (target as SearchActivity).binding as SearchBinding
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        (Glide.with(binding.resultList) as ImageRequestManager).resumeRequests()
                    }

                    // Glide starts no new image loads while the result list is dragged or
                    // settling. Loads resume on idle.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        (Glide.with(binding.resultList) as ImageRequestManager).pauseRequests()
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            3 -> {
                // Recomputes which scrollbars are needed and where their thumbs sit.
                val horizontalScrollOffset: Int = recyclerView.computeHorizontalScrollOffset()
                val verticalScrollOffset: Int = recyclerView.computeVerticalScrollOffset()
                val fastScroller = target as FastScroller
                val computeVerticalScrollRange: Int = fastScroller.mRecyclerView.computeVerticalScrollRange()
                val height: Int = fastScroller.mRecyclerViewHeight
                val minRange: Int = fastScroller.mScrollbarMinimumRange
                // mNeedVerticalScrollbar is set only when the vertical range exceeds the height and the height is at
                // least the minimum range. mNeedHorizontalScrollbar follows the same rule for the width.
                fastScroller.mNeedVerticalScrollbar = computeVerticalScrollRange - height > 0 && height >= minRange
                val computeHorizontalScrollRange: Int = fastScroller.mRecyclerView.computeHorizontalScrollRange()
                val width: Int = fastScroller.mRecyclerViewWidth
                fastScroller.mNeedHorizontalScrollbar = computeHorizontalScrollRange - width > 0 && width >= minRange
                val needVertical = fastScroller.mNeedVerticalScrollbar
                if (!needVertical && !fastScroller.mNeedHorizontalScrollbar) {
                    // setState(0) is called only when mState is not already 0.
                    if (fastScroller.mState != 0) {
                        fastScroller.setState(0)
                    }
                } else {
                    if (needVertical) {
                        val heightF = height.toFloat()
                        // For example, height=400, range=1600, offset=0 gives mVerticalThumbCenterY=(200+0)*400/1600=50.
                        // Offset 1200 gives (200+1200)*400/1600=350.
                        fastScroller.mVerticalThumbCenterY = ((heightF / 2.0f + verticalScrollOffset) * heightF / computeVerticalScrollRange).toInt()
                        // With height=400 and range=1600, mVerticalThumbHeight=min(400, 160000/1600)=100. The product is
                        // computed in Int.
                        fastScroller.mVerticalThumbHeight = Math.min(height, height * height / computeVerticalScrollRange)
                    }
                    if (fastScroller.mNeedHorizontalScrollbar) {
                        val widthF = width.toFloat()
                        fastScroller.mHorizontalThumbCenterX = ((widthF / 2.0f + horizontalScrollOffset) * widthF / computeHorizontalScrollRange).toInt()
                        fastScroller.mHorizontalThumbWidth = Math.min(width, width * width / computeHorizontalScrollRange)
                    }
                    val v = fastScroller.mState
                    // setState(1) is called only from mState equal to 0 or 1. Other values are left
                    // unchanged.
                    if (v == 0 || v == 1) {
                        fastScroller.setState(1)
                    }
                }
            }

            5 -> {
                super.onScrolled(recyclerView, dx, dy)
                // Steps under 5 px are ignored. dx=-7 triggers, dx=4 does not. autoFocusNext also
                // needs getAutoFocusNext to be true.
                if (abs(dx) >= 5) {
                    val hl = target as TvSelectedHorizontalGridView
                    if (TvSelectedHorizontalGridView.getAutoFocusNext(hl)) hl.autoFocusNext()
                }
            }

            6 -> {
                super.onScrolled(recyclerView, dx, dy)
                // The same 5 px threshold applies vertically, using dy.
                if (abs(dy) >= 5) {
                    val vl = target as TvSelectedVerticalGridView
                    if (TvSelectedVerticalGridView.getAutoFocusNext(vl)) vl.autoFocusNext()
                }
            }

            else -> super.onScrolled(recyclerView, dx, dy)

        }
    }
}
