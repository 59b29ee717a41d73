package app.base

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Presenter
import app.home.dispatch.BindingPresenter
import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter
import app.leanback.select.ItemClickCallback
import app.leanback.select.ItemKeyCallback
import app.settings.BannerItem
import app.settings.CommonItemData
import app.settings.SubTitleItemInfo
import app.settings.SwitchItemInfo
import app.wifi.LinkItem
import network.NetworkStatusHelper

/**
 * The list adapter of the settings pages. Each row type gets its presenter: a plain row, a spacer,
 * a header, a switch, a row that opens a page, and an access point (the Wi-Fi row). Clicks and keys
 * of the list go to [actionDispatcher].
 */
class ItemAdapter(val kind: Int) : BaseLeanbackAdapter(), NetworkStatusHelper {

    /** Hands a clicked item to [clickHandler] and a key to [keyEventHandler]. */
    class Dispatcher : ItemClickCallback, ItemKeyCallback {
        var clickHandler: ((Any) -> Unit)? = null
        var keyEventHandler: ItemKeyCallback? = null

        override fun onItemClick(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, position: Int) {
            if (item != null) clickHandler?.invoke(item)
        }

        override fun onKey(
            view: View, viewHolder: Presenter.ViewHolder?, item: Any?,
            keyEvent: KeyEvent, keyCode: Int, position: Int
        ): Boolean = keyEventHandler?.onKey(view, viewHolder, item, keyEvent, keyCode, position) ?: false

        /** Drops the page's handlers, so the list holds no page once it is gone. */
        fun clear() {
            clickHandler = null
            keyEventHandler = null
        }
    }

    val actionDispatcher = Dispatcher()

    init {
        getAdapter().presenterSelector = ClassPresenterSelector()
            .addClassPresenter(CommonItemData::class.java, BindingPresenter(8))
            .addClassPresenter(GridItem::class.java, BindingPresenter(9))
            .addClassPresenter(SubTitleItemInfo::class.java, BindingPresenter(10))
            .addClassPresenter(SwitchItemInfo::class.java, BindingPresenter(11))
            .addClassPresenter(BannerItem::class.java, BindingPresenter(15))
            .addClassPresenter(LinkItem::class.java, BindingTypeAdapter(this, 6))
        setOnItemClickListener(actionDispatcher)
        setOnItemKeyListener(actionDispatcher)
    }

    override fun createPresenter(): ItemPresenter = BindingPresenter(8)
}
