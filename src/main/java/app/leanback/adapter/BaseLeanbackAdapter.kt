/*
 * Base for leanback ItemBridgeAdapter subclasses that keep their items in one ArrayObjectAdapter,
 * created lazily by HomeTask(5, this). View events are routed through a single
 * ItemSelectionListener. Property initializers run first, then the init block forces the lazy
 * adapter and registers the listener, so both exist before any subclass constructor code runs.
 * Every add, set, move and remove helper edits that same ArrayObjectAdapter, which notifies the
 * bridge adapter it was set on. The listener setters only swap handlers held by adapterListener.
 */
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
     * getAdapter casts this value to ArrayObjectAdapter, so HomeTask must produce one or every
     * access throws ClassCastException.
     */
    private val adapterLazy: Lazy<Any?> = lazy(HomeTask(5, this))

    val adapterListener = ItemSelectionListener()

    init {
        setAdapter(getAdapter())
        setAdapterListener(adapterListener)
    }

    abstract fun createPresenter(): ItemPresenter

    open fun buildPresenter(): Presenter {
        return createPresenter()
    }

    open fun addData(items: Collection<Any>) {
        // start ends up equal to getItemCount() either way, since a count of 0 matches the initial
        // value.
        var start = 0
        if (getItemCount() > 0) start = getItemCount()
        val adapter = getAdapter()
        val size = items.size
        // An empty collection skips addAll, so no change is reported.
        if (size != 0) {
            // For example, with 3 items and 2 added, they are inserted at 3 and (3, 2) is reported
            // as inserted.
            adapter.addAll(start, items)
        }
    }

    open fun setData(items: Collection<Any>) {
        // clear() runs first, the same call removeAll uses, and then items are inserted from index 0.
        getAdapter().clear()
        val adapter = getAdapter()
        val size = items.size
        if (size != 0) {
            adapter.addAll(0, items)
        }
    }

    open fun setOnItemClickListener(onItemClickListener: ItemClickCallback) {
        adapterListener.clickHandler = onItemClickListener
    }

    open fun setOnItemFocusChangeListener(onItemFocusChangeListener: OnItemFocusChangeListener) {
        adapterListener.focusHandler = onItemFocusChangeListener
    }

    /** A plain view focus listener, told of each item view's focus. */
    fun setOnItemFocusChangeListener(listener: android.view.View.OnFocusChangeListener) {
        setOnItemFocusChangeListener(OnItemFocusChangeListener { view, _, _, hasFocus, _ -> listener.onFocusChange(view, hasFocus) })
    }

    open fun setOnItemKeyListener(onItemKeyListener: ItemKeyCallback) {
        adapterListener.keyHandler = onItemKeyListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: Function4<Any?, Any?, Any?, Any?, Unit>) {
        // The wrapper always returns true to longClickHandler, whatever the caller's function
        // does.
        adapterListener.longClickHandler = { v, holder, item, position -> onItemLongClickListener(v, holder, item, position); true }
    }

    fun getAdapter(): ArrayObjectAdapter {
        return adapterLazy.value as ArrayObjectAdapter
    }

    fun getSelectedItem(): SelectedItem {
        return adapterListener.selected
    }


    fun topItem(item: Any) {
        // With zero or one item there is nothing to reorder.
        if (getAdapter().size() < 2) {
            return
        }

        val adapter = getAdapter()
        val i = getPosition(item)
        // An item already at index 0 is left alone. Otherwise it moves to the front, reported as
        // moved from its old index.
        if (i != 0) {
            adapter.move(i, 0)
        }
    }

    fun selectLast() {
        adapterListener.updateSelection()
    }

    fun addData(item: Any) {
        val adapter = getAdapter()
        // Inserting at size() appends, so the item becomes the last one.
        adapter.add(adapter.size(), item)
    }

    fun addData(position: Int, item: Any) {
        val adapter = getAdapter()
        adapter.add(position, item)
    }

    fun getPosition(item: Any): Int {
        return getAdapter().indexOf(item)
    }

    fun getItem(position: Int): Any? {
        // Out-of-range positions, negatives included, give null instead of throwing.
        if (position >= 0 && position < getAdapter().size()) {
            return getAdapter().get(position)
        }
        return null
    }

    fun setItems(itemList: List<Any?>, callback: DiffCallback<*>) {
        // ArrayObjectAdapter diffs the new list against its current contents using the callback
        // and reports only the changes.
        getAdapter().setItems(itemList, callback)
    }

    fun removeItems(index: Int, size: Int) {
        getAdapter().removeItems(index, size)
    }

    fun remove(item: Any) {
        getAdapter().remove(item)
    }

    fun removeAll() {
        getAdapter().clear()
    }
}
