/*
 * Acts as a four-argument callback whose job is fixed by kind: 0 binds a list row, 1 binds a grid
 * cell, and any other value closes the fragment's open selection dialog. Both bind paths store the
 * AppBean on the binding and flush pending bindings so the view shows the item at once. They then
 * attach click, long-click, focus and, only when showAllApps is false, key listeners. Each
 * listener carries the same kind, so each handler knows whether it serves the list or the grid.
 */
package app.appmanager.adapter

import app.databinding.AppGridItemBinding
import app.databinding.AppListItemBinding
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.tvhome.data.model.AppBean

/** Binds app item views for [AppListDialogFragment]; the remaining kind dismisses its open dialog. */
class AppItemBinder(
    private val fragment: AppListDialogFragment,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?) {
        when (kind) {
            0 -> {
                // Arguments arrive untyped; these casts throw ClassCastException unless they come
                // in the order binding, item, position, view holder.
                bindList(a as AppListItemBinding, b as AppBean, c as Int,
                    d as RecyclerView.ViewHolder)
            }
            1 -> {
                bindGrid(a as AppGridItemBinding, b as AppBean, c as Int,
                    d as RecyclerView.ViewHolder)
            }
            else -> {
                if (a != 6 && a != 8) {
                    // selectionState is set to null after dismissal, so later calls find nothing
                    // left to dismiss.
                    fragment.selectionState?.let {
                        it.dismissAllowingStateLoss()
                        fragment.selectionState = null
                    }
                }
            }
        }
    }

    private fun bindList(
        binding: AppListItemBinding,
        item: AppBean,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        val host = fragment
        binding.appBean = item
        binding.executePendingBindings()
        val root = binding.root
        root.setOnClickListener(AppBeanClickListener(host, item, 0))
        root.setOnLongClickListener(AppBeanLongClickListener(item, root, host, position, 0))
        if (!host.showAllApps) root.setOnKeyListener(KeyEventHandler(host, item, position, 0))
        root.onFocusChangeListener = FocusChangeHandler(host, viewHolder, root, 0)
    }

    private fun bindGrid(
        binding: AppGridItemBinding,
        item: AppBean,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        val host = fragment
        binding.appBean = item
        binding.executePendingBindings()
        val root = binding.root
        root.setOnClickListener(AppBeanClickListener(host, item, 1))
        root.setOnLongClickListener(AppBeanLongClickListener(item, root, host, position, 1))
        if (!host.showAllApps) root.setOnKeyListener(KeyEventHandler(host, item, position, 1))
        root.onFocusChangeListener = FocusChangeHandler(host, viewHolder, root, 1)
    }
}
