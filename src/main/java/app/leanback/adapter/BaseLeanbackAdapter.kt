package app.leanback.adapter

import app.home.tasks.HomeTask
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.DiffCallback
import app.leanback.select.ItemClickCallback
import app.leanback.select.ItemKeyCallback
import app.leanback.select.ItemSelectionListener
import app.leanback.select.OnItemFocusChangeListener
import app.leanback.select.SelectedItem
import app.leanback.presenter.ItemPresenter
import kotlin.jvm.functions.Function4

abstract class BaseLeanbackAdapter : ItemBridgeAdapter() {

    /**
     * Property initializers and init blocks run in textual order. This must stay above init, which
     * reads it through getAdapter().
     */
    private val adapterLazy: Lazy<Any?> = lazy(HomeTask(5, this))

    private val adapterListener = ItemSelectionListener()

    init {
        setAdapter(getAdapter())
        setAdapterListener(adapterListener)
    }

    abstract fun createPresenter(): ItemPresenter

    open fun buildPresenter(): Presenter {
        return createPresenter()
    }

    open fun addData(items: Collection<Any>) {
        var start = 0
        // New items go after the current getItemCount(). An empty collection changes nothing.
        if (getItemCount() > 0) start = getItemCount()
        val adapter = getAdapter()
        val size = items.size
        if (size != 0) {
            // The list is changed before a.d is given the start and count. For example, with 3
            // items and 2 added, a.d gets (3, 2).
            adapter.c.addAll(start, items)
            adapter.a.d(start, size)
        }
    }

    open fun setData(items: Collection<Any>) {
        // c() runs first, the same call removeAll uses, and then items are inserted from index 0.
        getAdapter().c()
        val adapter = getAdapter()
        val size = items.size
        if (size != 0) {
            adapter.c.addAll(0, items)
            adapter.a.d(0, size)
        }
    }

    open fun setOnItemClickListener(onItemClickListener: ItemClickCallback) {
        adapterListener.clickHandler = onItemClickListener
    }

    open fun setOnItemFocusChangeListener(onItemFocusChangeListener: OnItemFocusChangeListener) {
        adapterListener.focusHandler = onItemFocusChangeListener
    }

    open fun setOnItemKeyListener(onItemKeyListener: ItemKeyCallback) {
        adapterListener.keyHandler = onItemKeyListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: Function4<Any?, Any?, Any?, Any?, Unit>) {
        adapterListener.longClickHandler = { v, holder, item, position -> onItemLongClickListener(v, holder, item, position); true }
    }

    fun getAdapter(): ArrayObjectAdapter {
        return adapterLazy.value as ArrayObjectAdapter
    }

    fun getSelectedItem(): SelectedItem {
        return adapterListener.selected
    }


    fun topItem(item: Any) {
        // With fewer than 2 items there is nothing to reorder.
        if (getAdapter().c.size < 2) {
            return
        }

        val adapter = getAdapter()
        val i = getPosition(item)
        // An item already at index 0 is left alone. Otherwise it moves to the front, and a.b gets
        // the old and new index.
        if (i != 0) {
            adapter.c.add(0, adapter.c.removeAt(i))
            adapter.a.b(i, 0)
        }
    }

    fun selectLast() {
        adapterListener.updateSelection()
    }

    fun addData(item: Any) {
        val adapter = getAdapter()
        val size = adapter.c.size
        adapter.c.add(size, item)
        adapter.a.d(size, 1)
    }

    fun addData(position: Int, item: Any) {
        val adapter = getAdapter()
        adapter.c.add(position, item)
        adapter.a.d(position, 1)
    }

    fun getPosition(item: Any): Int {
        return getAdapter().c.indexOf(item)
    }

    fun getItem(position: Int): Any? {
        // An index out of range returns null instead of throwing.
        if (position >= 0 && position < getAdapter().c.size) {
            return getAdapter().c.get(position)
        }
        return null
    }

    fun setItems(itemList: List<Any>, callback: DiffCallback<*>) {
        getAdapter().d(itemList, callback)
    }

    fun removeItems(index: Int, size: Int) {
        val adapter = getAdapter()
        val items = adapter.c
        // The count is clamped to the items left after index. For example, with 10 items, index 8
        // and size 5, only 2 are removed.
        val count = Math.min(size, items.size - index)
        if (count > 0) {
            for (i in 0 until count) {
                // Each removal shifts the next item down into index, so the same index is removed
                // count times.
                items.removeAt(index)
            }
            adapter.a.e(index, count)
        }
    }

    fun remove(item: Any) {
        val adapter = getAdapter()
        val items = adapter.c
        val index = items.indexOf(item)
        // An item not in the list is ignored. Only its first occurrence is removed.
        if (index >= 0) {
            items.removeAt(index)
            adapter.a.e(index, 1)
        }
    }

    fun removeAll() {
        getAdapter().c()
    }
}
