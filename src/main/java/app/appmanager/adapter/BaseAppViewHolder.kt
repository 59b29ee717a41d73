package app.appmanager.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import com.garlatia.tvhome.data.model.AppBean

abstract class BaseAppViewHolder(
    callback: (BaseAppViewHolder) -> Unit,
    binding: ViewDataBinding,
    view: View
) : BaseViewHolder(binding, view) {

    abstract var isShowUp: Boolean
    abstract var isShowDown: Boolean
    abstract var isShowLeft: Boolean
    abstract var isShowRight: Boolean
    abstract fun setSelectedState(selected: Boolean)

    var item: AppBean? = null

    /**
     * Lazy so each holder has exactly one listener. Add and remove must receive this same
     * instance.
     */
    val lazyState = lazy { ListChangeListener(callback, this) }
}
