package app.view

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up the views that hand-written bindings need, below a layout's root. */
object ViewFinder {

    /** The view with [id] among the descendants of [rootView]; null when it has none. */
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findView(id: Int, rootView: View): View? = findChildView(id, rootView)
}
