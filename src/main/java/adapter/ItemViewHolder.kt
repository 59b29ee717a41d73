package adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row holding the [model] it shows; [findView] looks a child up by id once and keeps it. */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var model: Any? = null
    private val views = SparseArray<View>()

    fun findView(id: Int): View? =
        views.get(id) ?: itemView.findViewById<View>(id)?.also { views.put(id, it) }
}
