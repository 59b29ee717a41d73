/*
 * Data-binding class for a three-view item layout. setItemInfo and setTopMargin store a value,
 * mark a dirty bit and request a rebind. executeBindings later takes and clears the bits under the
 * object lock and pushes only the affected values to the views. The item drives the count and
 * score text and the score visibility, and it hides the whole root for page-type items; the top
 * margin goes into the root's margin layout params.
 */
package app.ui.binding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.tormevex.base.data.search.BaseItemInfo

class ItemScoreBinding(views: Array<View?>) : ViewDataBinding(views[0], 0, null) {
  val rootLayout: FrameLayout

  val countView: TextView

  val scoreView: TextView

  var mItemInfo: BaseItemInfo? = null

  @JvmField var spacing: Float = 0.0f

  var mTopMargin: Float = 0.0f

  /**
   * Dirty bits: 2 is the top margin, 4 the item info and 8 everything; starts at -1 (all bits set)
   * until init's invalidateAll narrows it to 8.
   */
  var mDirtyFlags: Long = -1

  init {
    val os = mapBindings(views, 3, null)
    rootLayout = os[0] as FrameLayout
    countView = os[1] as TextView
    scoreView = os[2] as TextView
    rootLayout.setTag(null)
    countView.setTag(null)
    scoreView.setTag(null)
    setRootTag(views)

    invalidateAll()
  }
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) return true
      return false
    }
  }
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 8L
    }
    requestRebind()
  }
  override fun onFieldChange(localFieldId: Int, fieldId: Int, sender: Any?): Boolean {
    return false
  }

  fun setTopMargin(topMargin: Float) {
    this.mTopMargin = topMargin
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 2L
    }
    notifyPropertyChanged(81)
    requestRebind()
  }

  fun setItemInfo(itemInfo: BaseItemInfo?) {
    this.mItemInfo = itemInfo
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 4L
    }
    notifyPropertyChanged(13)
    requestRebind()
  }

  override fun executeBindings() {
    var score: String? = null
    var isPageType: Boolean = false
    var scoreVisibility: Int = 0
    var countStr: String? = null
    var rootVisibility: Int = 0
    var topMargin: Float = 0.0f
    var itemInfo: BaseItemInfo? = null
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    topMargin = this.mTopMargin
    itemInfo = this.mItemInfo
    // Bit 4 or 8. With a null item the locals keep their defaults, so both texts become null,
    // score visibility stays 0 (VISIBLE) and the root stays visible.
    if ((dirtyFlags and 0xcL) != 0L) {
      if (itemInfo != null) {
        score = itemInfo.score
        isPageType = itemInfo.isPageType()
        scoreVisibility = itemInfo.scoreVisibility()
        countStr = itemInfo.countStr
      }
      if ((dirtyFlags and 0xcL) != 0L) {
        if (isPageType) {
          dirtyFlags = dirtyFlags or 0x20L
        } else {
          dirtyFlags = dirtyFlags or 0x10L
        }
      }
      if (isPageType) {
        rootVisibility = View.GONE
      } else {
        rootVisibility = View.VISIBLE
      }
    }
    if ((dirtyFlags and 0xaL) != 0L) {
      if (rootLayout.getLayoutParams() is ViewGroup.MarginLayoutParams) {
        val root_layoutParams = rootLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Only the params object is mutated and no layout request is made here; a margin such as
        // 12.7 truncates to 12.
        root_layoutParams.topMargin = topMargin.toInt()
      }
    }
    if ((dirtyFlags and 0xcL) != 0L) {
      rootLayout.setVisibility(rootVisibility)
      TextViewBindingAdapter.setText(countView, countStr)
      TextViewBindingAdapter.setText(scoreView, score)
      scoreView.setVisibility(scoreVisibility)
    }
  }
}
