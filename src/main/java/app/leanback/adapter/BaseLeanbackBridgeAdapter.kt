/*
 * Lighter base for leanback bridge adapters whose ArrayObjectAdapter comes lazily from HomeTask(6,
 * this). The init block forces that adapter and registers an ItemSelectionListener. Subclasses
 * supply a PresenterSelector through createItemPresenter. The bounds-checked getItem and the
 * diffing setItems both act on the one backing adapter.
 */
package app.leanback.adapter

import app.home.tasks.HomeTask
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import app.leanback.select.ItemSelectionListener

abstract class BaseLeanbackBridgeAdapter : ItemBridgeAdapter() {

    val adapterLazy: Lazy<Any?> = lazy(HomeTask(6, this))

    val adapterListener = ItemSelectionListener()

    init {
        setAdapter(obtainAdapter())
        setAdapterListener(adapterListener)
    }

    abstract fun createItemPresenter(): PresenterSelector

    fun obtainAdapter(): ArrayObjectAdapter {
        return adapterLazy.value as ArrayObjectAdapter
    }

    // 获取指定位置的item
    fun getItem(position: Int): Any? {
        if (position >= 0 && position < obtainAdapter().size()) {
            return obtainAdapter().get(position)
        }
        return null
    }

    // 设置项并更新局部数据
    fun setItems(items: List<*>?, callback: DiffCallback<*>) {
        obtainAdapter().setItems(items, callback)
    }

}
