/*
 * Binds a loading/error/content panel. Setters store state, set one dirty bit and request a
 * rebind; executeBindings snapshots and clears the bits under the object lock, then updates only
 * the views whose inputs changed. The network-error flag picks the icon, retry-button label and
 * tip text, and the caller's error message is shown otherwise. Loading toggles the loading layout
 * and starts or stops the LoadingView, while the full-rebind bit also applies text appearances and
 * the button background.
 */
package app.ui.binding

import androidx.core.widget.TextViewCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.lib.skin.R.drawable
import com.lib.skin.R.style
import com.tormevex.base.R.string
import com.tv.base.widget.LoadingView

class NetworkErrorBinding(views: Array<View?>) : ViewDataBinding(views[0], 0, null) {
  val retryButton: Button

  val icon: ImageView

  val contentLayout: LinearLayout

  val loadingLayout: LinearLayout

  val loadingView: LoadingView

  val subTitleView: TextView

  val errorTipView: TextView

  var mRetryVisible: Boolean = false

  var mLoading: Boolean = false

  var mSubTitle: String? = null

  var mContentVisible: Boolean = false

  var mErrorMessage: String? = null

  var mIsNetworkError: Boolean = false

  /**
   * Bits: 1 loading, 2 content visibility, 4 retry, 8 subtitle, 16 network-error flag, 32 error
   * message, 64 full rebind; -1 until init's invalidateAll sets 64.
   */
  var mDirtyFlags: Long = -1

  init {
    // Each cast relies on the fixed index mapBindings assigns to that view, not on declaration
    // order; a wrong index fails here with ClassCastException.
    val os = mapBindings(views, 7, null)
    retryButton = os[6] as Button
    icon = os[4] as ImageView
    contentLayout = os[3] as LinearLayout
    loadingLayout = os[0] as LinearLayout
    loadingView = os[1] as LoadingView
    retryButton.setTag(null)
    icon.setTag(null)
    contentLayout.setTag(null)
    loadingLayout.setTag(null)
    subTitleView = os[2] as TextView
    subTitleView.setTag(null)
    errorTipView = os[5] as TextView
    errorTipView.setTag(null)
    loadingView.setTag(null)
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
      // Bit 64 alone triggers every masked block in executeBindings, since each mask there
      // includes 0x40.
      mDirtyFlags = 64L
    }
    requestRebind()
  }
  override fun onFieldChange(localFieldId: Int, fieldId: Int, sender: Any?): Boolean {
    return false
  }

  /**
   * mRetryVisible starts false and this only sets it true, so the retry button stays GONE until
   * this is called.
   */
  fun showRetry() {
    this.mRetryVisible = true
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 4L
    }
    notifyPropertyChanged(30)
    requestRebind()
  }

  fun setLoading(loading: Boolean) {
    this.mLoading = loading
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 1L
    }
    notifyPropertyChanged(68)
    requestRebind()
  }

  fun setContentVisible(contentVisible: Boolean) {
    this.mContentVisible = contentVisible
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 2L
    }
    notifyPropertyChanged(66)
    requestRebind()
  }

  fun setIsNetworkError(isNetworkError: Boolean) {
    this.mIsNetworkError = isNetworkError
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 16L
    }
    notifyPropertyChanged(53)
    requestRebind()
  }

  fun setErrorMessage(errorMessage: String?) {
    this.mErrorMessage = errorMessage
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 32L
    }
    notifyPropertyChanged(23)
    requestRebind()
  }

  fun setSubTitle(subTitle: String?) {
    this.mSubTitle = subTitle
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 8L
    }
    notifyPropertyChanged(47)
    requestRebind()
  }

  override fun executeBindings() {
    var textAppearance: Int = 0
    var backgroundRes: Int = 0
    var textColor: Int = 0
    var retryText: String? = null
    var iconRes: Drawable? = null
    var errorTipText: String? = null
    var loadingVisibility: Int = 0
    var contentVisibility: Int = 0
    var showRetryVisibility: Int = 0
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    // Fields are read after the lock is released, so a setter racing with this call may have its
    // value applied now and again on the next rebind.
    val loading: Boolean = this.mLoading
    val contentVisible: Boolean = this.mContentVisible
    val showRetry: Boolean = this.mRetryVisible
    val subTitle: String? = this.mSubTitle
    val isNetworkError: Boolean = this.mIsNetworkError
    val errorMessage: String? = this.mErrorMessage
    if ((dirtyFlags and 0x41L) != 0L) {
      if ((dirtyFlags and 0x41L) != 0L) {
        if (loading) {
          dirtyFlags = dirtyFlags or 0x40000L
        } else {
          dirtyFlags = dirtyFlags or 0x20000L
        }
      }
      if (loading) {
        loadingVisibility = View.VISIBLE
      } else {
        loadingVisibility = View.GONE
      }
    }
    if ((dirtyFlags and 0x42L) != 0L) {
      if ((dirtyFlags and 0x42L) != 0L) {
        if (contentVisible) {
          dirtyFlags = dirtyFlags or 0x4000L
        } else {
          dirtyFlags = dirtyFlags or 0x2000L
        }
      }
      if (contentVisible) {
        contentVisibility = View.VISIBLE
      } else {
        contentVisibility = View.GONE
      }
    }
    if ((dirtyFlags and 0x44L) != 0L) {
      if ((dirtyFlags and 0x44L) != 0L) {
        if (showRetry) {
          dirtyFlags = dirtyFlags or 0x1000L
        } else {
          dirtyFlags = dirtyFlags or 0x800L
        }
      }
      if (showRetry) {
        showRetryVisibility = View.VISIBLE
      } else {
        showRetryVisibility = View.GONE
      }
    }
    // Mask 0x50 (network flag or full rebind) picks the button label and icon, while 0x70 also
    // reacts to a new error message because the tip text depends on both. Example: setErrorMessage
    // alone sets 32, so only the tip text is rewritten and the icon is left alone.
    if ((dirtyFlags and 0x70L) != 0L) {
      if ((dirtyFlags and 0x50L) != 0L) {
        if (isNetworkError) {
          dirtyFlags = dirtyFlags or 0x500L
        } else {
          dirtyFlags = dirtyFlags or 0x280L
        }
      }
      if ((dirtyFlags and 0x70L) != 0L) {
        if (isNetworkError) {
          dirtyFlags = dirtyFlags or 0x10000L
        } else {
          dirtyFlags = dirtyFlags or 0x8000L
        }
      }
      if ((dirtyFlags and 0x50L) != 0L) {
        if (isNetworkError) {
          retryText = retryButton.getResources().getString(string.network_set)
        } else {
          retryText = retryButton.getResources().getString(string.refresh)
        }
        if (isNetworkError) {
          iconRes = AppCompatResources.getDrawable(icon.getContext(), drawable.ic_no_network)
        } else {
          iconRes = AppCompatResources.getDrawable(icon.getContext(), drawable.ic_data_fail)
        }
      }
    }
    // Style and background resources are applied only on a full rebind (bit 64), never on
    // single-property changes.
    if ((dirtyFlags and 0x40L) != 0L) {
      textAppearance = style.pageSubTitleTextAppearance
      textColor = style.btnTextAppearance
      backgroundRes = drawable.slt_bg_btn
    }
    if ((dirtyFlags and 0x70L) != 0L) {
      // Example: with isNetworkError true the error message is ignored and the fixed network tip
      // string shows; with false and a null message the tip text is cleared.
      if (isNetworkError) {
        errorTipText = errorTipView.getResources().getString(string.network_error_tip)
      } else {
        errorTipText = errorMessage
      }
    }
    if ((dirtyFlags and 0x40L) != 0L) {
      retryButton.setBackgroundResource(backgroundRes)
      TextViewCompat.setTextAppearance(retryButton, textColor)
      TextViewCompat.setTextAppearance(subTitleView, textAppearance)
      TextViewCompat.setTextAppearance(errorTipView, textAppearance)
    }
    // retryText and iconRes are computed under the same 0x50 mask, so this block never applies
    // their null defaults.
    if ((dirtyFlags and 0x50L) != 0L) {
      TextViewBindingAdapter.setText(retryButton, retryText)
      icon.setImageDrawable(iconRes)
    }
    if ((dirtyFlags and 0x44L) != 0L) {
      retryButton.setVisibility(showRetryVisibility)
    }
    if ((dirtyFlags and 0x42L) != 0L) {
      contentLayout.setVisibility(contentVisibility)
    }
    if ((dirtyFlags and 0x41L) != 0L) {
      loadingLayout.setVisibility(loadingVisibility)
      // showLoading or hideLoading runs on every loading or full rebind, even when the value did
      // not change.
      if (loading) {
        loadingView.showLoading()
      } else {
        loadingView.hideLoading()
      }
    }
    if ((dirtyFlags and 0x48L) != 0L) {
      TextViewBindingAdapter.setText(subTitleView, subTitle)
    }
    if ((dirtyFlags and 0x70L) != 0L) {
      TextViewBindingAdapter.setText(errorTipView, errorTipText)
    }
  }
}
