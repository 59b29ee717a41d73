package app.ui

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.c_2
import androidx.leanback.widget.f1_2
import androidx.leanback.widget.s0_2
import androidx.recyclerview.widget.RecyclerView

class PresenterBridgeAdapter(session: DownloadSession) : ItemBridgeAdapter() {
    @JvmField
    val presenter: f1_2
    @JvmField
    val objectAdapter: c_2

    init {
        objectAdapter = c_2()
        presenter = f1_2(session)
        // These go through super because the overridden setAdapter always throws, which keeps this
        // presenter and object adapter in place for the bridge's lifetime.
        super.setPresenter(presenter)
        super.setAdapter(objectAdapter)
    }

    override fun clear() {
        super.clear()
        // The backing object adapter is emptied too, after the superclass clears its state.
        objectAdapter.c()
    }

    override fun setAdapter(adapter: s0_2?) {
        throw RuntimeException("不允许修改ObjectAdapter，内部已提供实现")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val first = presenter.a
        if (first is DownloadSession) {
            first.recyclerView = recyclerView
            first.attach()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val first = presenter.a
        if (first is DownloadSession) {
            // The link is dropped only if it still points to this RecyclerView, so a newer
            // attachment is kept.
            if (first.recyclerView == recyclerView) {
                first.recyclerView = null
            }
        }
    }
}
