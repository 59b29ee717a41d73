/*
 * Zero-argument action whose kind chooses what it does with an AppListDialogFragment. Kind 0
 * returns an AppItemLongPressHandler. Kinds 1 and 2 set isClosing or isPlaceholderShown before
 * refreshList so that the refresh sees the flag, and return Unit. Kind 3 builds a recycler adapter
 * with grid item layouts, and any other kind builds one with list item layouts. The return type is
 * Any, so callers must cast the result.
 */
package app.appmanager.adapter

import app.support2.FloatFormatter

class FragmentAction(
    private val fragment: AppListDialogFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> AppItemLongPressHandler(fragment)
            1 -> {
                val b2 = fragment
                b2.isClosing = true
                b2.refreshList()
                Unit
            }
            2 -> {
                val b2 = fragment
                b2.isPlaceholderShown = true
                b2.refreshList()
                Unit
            }
            3 -> {
                val b3 = fragment
                FloatFormatter.createSimpleRecyclerAdapter(b3.requireContext(),
                    b3.layoutConfig,
                    LayoutInflateFunction(1),
                    AppItemBinder(b3, 1))
            }
            else -> {
                val b = fragment
                FloatFormatter.createSimpleRecyclerAdapter(b.requireContext(),
                    b.layoutConfig,
                    LayoutInflateFunction(0),
                    AppItemBinder(b, 0))
            }
        }
    }
}
