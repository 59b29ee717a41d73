/*
 * Passes each list change from the differ to the callback along with its holder, ignoring both
 * lists.
 */
package app.appmanager.adapter

import androidx.recyclerview.widget.AsyncListDiffer

class ListChangeListener(
    private val listener: (BaseAppViewHolder) -> Unit,
    private val holder: BaseAppViewHolder
) : AsyncListDiffer.ListListener<Any> {
    override fun onCurrentListChanged(previousList: List<Any>, currentList: List<Any>) {
        listener.invoke(holder)
    }
}
