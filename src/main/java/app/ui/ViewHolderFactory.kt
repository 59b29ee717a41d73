/*
 * A function object that builds an InflatedViewHolder for a parent using the stored layoutId.
 */
package app.ui

import android.view.ViewGroup

class ViewHolderFactory(private val layoutId: Int) :
    (ViewGroup) -> InflatedViewHolder {
    override fun invoke(group: ViewGroup): InflatedViewHolder {
        return InflatedViewHolder(group, layoutId)
    }
}
