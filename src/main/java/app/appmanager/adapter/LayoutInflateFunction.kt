/*
 * Inflation step given as a function: kind 0 inflates the list item binding and any other kind the
 * grid item binding; the result is typed Any?, so callers must cast it.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.AppGridItemBinding
import app.databinding.AppListItemBinding

class LayoutInflateFunction(private val kind: Int) : Function3<LayoutInflater, ViewGroup, Boolean, Any?> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): Any? = when (kind) {
        0 -> AppListItemBinding.inflate(inflater, parent, attachToParent)
        else -> AppGridItemBinding.inflate(inflater, parent, attachToParent)
    }
}
