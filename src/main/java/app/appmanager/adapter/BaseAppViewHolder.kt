/*
 * Base class for tiles that can be moved. Subclasses implement setters for four move arrows, and
 * the getters default to null, with each isShowX delegating to getShowX so a subclass may override
 * either one. The top-level extension properties read null as false and send writes to setShowX,
 * which is how updateHolderState sets them. lazyState builds one ListChangeListener per holder on
 * first use, and setSelected adds it to the differ or removes it.
 */
package app.appmanager.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import com.garlatia.tvhome.data.model.AppBean

abstract class BaseAppViewHolder(
    callback: (BaseAppViewHolder) -> Unit,
    binding: ViewDataBinding,
    view: View
) : BaseViewHolder(binding, view) {

    abstract fun setShowUp(show: Boolean)
    abstract fun setShowDown(show: Boolean)
    abstract fun setShowLeft(show: Boolean)
    abstract fun setShowRight(show: Boolean)

    /** The move arrows shown on the tile: holders give them as getShowX or as isShowX. */
    open fun getShowUp(): Boolean? = null
    open fun getShowDown(): Boolean? = null
    open fun getShowLeft(): Boolean? = null
    open fun getShowRight(): Boolean? = null
    /**
     * By default isShowX returns whatever getShowX returns, so overriding either method is enough;
     * a null result reads as false through the extension property.
     */
    open fun isShowUp(): Boolean? = getShowUp()
    open fun isShowDown(): Boolean? = getShowDown()
    open fun isShowLeft(): Boolean? = getShowLeft()
    open fun isShowRight(): Boolean? = getShowRight()
    abstract fun setSelectedState(selected: Boolean)

    var item: AppBean? = null

    /**
     * Created on first access and then reused, so the adapter adds and removes the very same
     * listener object.
     */
    val lazyState = lazy { ListChangeListener(callback, this) }
}

/** The move arrows as the adapter writes them (updateHolderState). */
var BaseAppViewHolder.isShowUp: Boolean
    get() = isShowUp() == true
    set(show) = setShowUp(show)
var BaseAppViewHolder.isShowDown: Boolean
    get() = isShowDown() == true
    set(show) = setShowDown(show)
var BaseAppViewHolder.isShowLeft: Boolean
    get() = isShowLeft() == true
    set(show) = setShowLeft(show)
var BaseAppViewHolder.isShowRight: Boolean
    get() = isShowRight() == true
    set(show) = setShowRight(show)
