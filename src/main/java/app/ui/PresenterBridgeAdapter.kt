/*
 * An ItemBridgeAdapter with a fixed ArrayObjectAdapter and one DownloadSession presenter. It gives
 * that session the RecyclerView while attached and calls attach.
 */
package app.ui

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.SinglePresenterSelector
import androidx.leanback.widget.ObjectAdapter
import androidx.recyclerview.widget.RecyclerView

class PresenterBridgeAdapter(session: DownloadSession) : ItemBridgeAdapter() {
    @JvmField
    val presenter: SinglePresenterSelector
    @JvmField
    val objectAdapter: ArrayObjectAdapter

    init {
        objectAdapter = ArrayObjectAdapter()
        presenter = SinglePresenterSelector(session)
        // These calls go through super because this class's setAdapter override always throws.
        super.setPresenter(presenter)
        super.setAdapter(objectAdapter)
    }

    override fun clear() {
        super.clear()
        // Also empties the backing list, so the items go along with the bridged state.
        objectAdapter.clear()
    }

    override fun setAdapter(adapter: ObjectAdapter?) {
        throw RuntimeException("不允许修改ObjectAdapter，内部已提供实现")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A SinglePresenterSelector returns the same presenter for any item, so null works here.
        val first = presenter.getPresenter(null)
        if (first is DownloadSession) {
            first.recyclerView = recyclerView
            first.attach()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val first = presenter.getPresenter(null)
        if (first is DownloadSession) {
            // Clears the reference only if it still points to this RecyclerView, so a newer
            // attachment is kept.
            if (first.recyclerView == recyclerView) {
                first.recyclerView = null
            }
        }
    }
}
