package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import kotlin.properties.Delegates

/**
 * Base of the hand-written data bindings of one layout: its views are looked up by id, a variable
 * set through [bound] marks the binding dirty, and the pass runs [bindAll] once per change.
 */
abstract class SimpleDataBinding(root: View) : ViewDataBinding(root, 0, null) {
    private var dirty = true

    init {
        setRootTag(root)
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        bindAll()
    }

    /** Writes the variables into the views. */
    protected open fun bindAll() {}

    protected fun <T> bound(initial: T) = Delegates.observable(initial) { _, _, _ -> invalidateAll() }

    companion object {
        /** The layout's root, inflated without a parent and added to [parent] when [attach] is set. */
        @JvmStatic
        fun inflateRoot(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View =
            inflater.inflate(layout, parent, false).also { if (attach) parent!!.addView(it) }
    }
}

/** The view with this id under this root; a layout without it fails at once and names the id. */
internal fun <T : View> View.need(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
