/*
 * Base type for one step of a view path, resolved against a parent view. An id step searches the
 * parent's subtree with findViewById, and an index step takes a direct child. An adapter-position
 * step needs parent to be a RecyclerView with that item's holder laid out. A ViewPathList applies
 * its steps in order, each starting from the previous result.
 */
package app.focus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ViewPathElement {
    fun findView(parent: ViewGroup): View? {
        var p: View? = parent;
        when (val pe: ViewPathElement = this) {
            is ViewIdPathElement -> {
                p = parent.findViewById(pe.id)
            }
            is ViewIndexPathElement -> {
                p = parent.getChildAt(pe.index)
            }
            is ConstraintBiasValue -> {
                if (p !is RecyclerView) {
                    return null;
                }
                p = p.findViewHolderForAdapterPosition(pe.position)?.itemView
            }
            is ViewPathList -> {
                // A missing or non-ViewGroup view before the last step yields null, and so does an
                // empty list.
                for (i in pe.elements.indices) {
                    val e: ViewPathElement = pe.elements[i];
                    p = e.findView(p as ViewGroup);
                    if (i == pe.elements.lastIndex) {
                        return p;
                    }
                    if (p is ViewGroup) continue
                    return null;
                }
                return null;
            }
            else -> {
                return null;
            }
        }
        return p;
    }
}
