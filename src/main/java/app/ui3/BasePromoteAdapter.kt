/*
 * A Leanback adapter base for promote rows. It owns the lifecycle scope that subclasses launch
 * work in, and the application used for resources and toasts. Subclasses supply the binding and
 * how a PromoteInfo and its install actions are bound. The notify methods scan every item and
 * refresh only the PromoteInfo positions that match, so the other rows are not rebound.
 */
package app.ui3

import com.garlatia.tvhome.R
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter
import app.utils.ToastUtils
import com.google.gson.JsonObject
import com.garlatia.tvhome.ui.home.PromoteInfo
import com.tv.base.ui.BaseApplication
import com.tv.libflow.widget.TvSelectedHorizontalGridView
import theme.dialog.FocusChangeListener

abstract class BasePromoteAdapter(val lifecycleScope: LifecycleCoroutineScope) : BaseLeanbackAdapter() {

    val application: BaseApplication = BaseApplication.getInstance()

    init {
        // Each adapter gets a FocusChangeListener with 28 for item focus changes.
        setOnItemFocusChangeListener(FocusChangeListener(28))
    }

    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 11)

    /**
     * Refreshes every PromoteInfo row and leaves items of other types alone. On an empty adapter
     * it does nothing.
     */
    fun notifyPromoteChanged() {
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (getItem(i) is PromoteInfo) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    abstract fun createBinding(parent: ViewGroup): ViewDataBinding

    abstract fun bindPromote(holder: GridPromoteViewHolder, promoteInfo: PromoteInfo)

    abstract fun bindPromoteActions(holder: GridPromoteViewHolder, promoteInfo: PromoteInfo)

    /**
     * An item that is not found, or is out of range, returns silently. Otherwise a toast is shown
     * and the row's view holder is looked up.
     */
    fun onPromoteSelected(promoteInfo: PromoteInfo, gridView: TvSelectedHorizontalGridView) {
        val index = getPosition(promoteInfo)
        if (index < 0 || index >= itemCount) {
            return
        }
        ToastUtils.showToast(this.application, R.string.index_008_app_update, 0)
        val viewHolder = gridView.findViewHolderForAdapterPosition(index)
        if (viewHolder is ItemBridgeAdapter.ViewHolder) {
        }
    }

    /**
     * Rebinds only rows whose jumpType is 1 and whose jumpValue is a JSON object with a
     * "packageName" equal to the argument. For example, jumpValue {"packageName":"a.b"} is
     * refreshed for "a.b".
     */
    fun notifyPackageChanged(packageName: String) {
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                val obj = getItem(i)
                if (obj is PromoteInfo && obj.jumpType == 1) {
                    val jsonElement = obj.jumpValue
                    var packageNameValue = ""
                    if (jsonElement != null) {
                        // A jumpValue that is not a JSON object, or a packageName that cannot be
                        // read as a string, leaves the value at its default instead of failing the
                        // scan.
                        try {
                            if (jsonElement.isJsonObject) {
                                val jsonObject = jsonElement as JsonObject
                                val packageNameElement = jsonObject.get("packageName")
                                if (packageNameElement != null) {
                                    packageNameValue = packageNameElement.asString ?: ""
                                }
                            }
                        } catch (e: Throwable) {
                            // ignore
                        }
                    }
                    if (packageName == packageNameValue) {
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }
}
