package com.garlatia.tvhome.widget.quickmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.ServiceFactory
import app.home.menu.HomeDeferredTask
import app.home.menu.HomeEventListener
import app.home.menu.HomeMenuSupplier
import app.home.menu.MenuDiffCallback
import app.home.menu.MenuItemClickHandler
import app.home.menu.MenuItemInfo
import app.home.menu.MenuItemPresenter
import app.home.menu.QuickMenuCollector
import app.home.tasks.HomeTask
import app.leanback.adapter.BaseLeanbackBridgeAdapter
import app.resources.AppContextHolder
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.model.CurrentWeatherInfo
import com.garlatia.tvhome.data.model.WeatherInfo
import com.garlatia.tvhome.utils.shakeX
import com.tv.libflow.widget.TvSelectedHorizontalGridView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home screen's quick menu: a primary row (the weather entry, then the page shortcuts) above a
 * secondary row of further pages. Clicks go to [MenuItemClickHandler]; keys at a row's border go to
 * [onItemKey]. While the host is started it follows the network state and the weather
 * ([QuickMenuCollector]).
 */
class HomeQuickMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val primaryAdapter: Lazy<Any?> = lazy(HomeTask(1, this))
    private val secondaryAdapter: Lazy<Any?> = lazy(HomeTask(1, this))
    private val primaryRow: Lazy<Any?> = lazy(HomeMenuSupplier(context, this, 0))
    private val secondaryRow: Lazy<Any?> = lazy(HomeMenuSupplier(context, this, 1))
    private val primaryItems: MutableList<MenuItemInfo> = createPrimaryItems().toMutableList()
    private val secondaryItems: List<MenuItemInfo> = createSecondaryItems()
    private var weather: CurrentWeatherInfo? = null
    private var updatePending = false
    private var collectJob: Job? = null

    init {
        orientation = VERTICAL
        addView(primaryRow.value as View)
        addView(secondaryRow.value as View)
        requestUpdate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val owner = ViewTreeLifecycleOwner.get(this) ?: return
        collectJob?.cancel()
        collectJob = owner.lifecycleScope.launch { QuickMenuCollector(owner, this@HomeQuickMenu).collect() }
    }

    override fun onDetachedFromWindow() {
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

    /** The weather entry at the head of the primary row; null drops it. */
    fun setWeather(info: WeatherInfo?) {
        weather = info?.let { CurrentWeatherInfo(it.city, it.temp, it.weather, it.weatherImg) }
        requestUpdate()
    }

    /** Changes are gathered and applied once on the next frame ([runPendingUpdate]). */
    private fun requestUpdate() {
        if (!updatePending) {
            updatePending = true
            post(HomeDeferredTask(0, this))
        }
    }

    companion object {
        private val diffCallback: Lazy<Any?> = lazy(ServiceFactory(2))

        /** The diff of menu rows: menu entries and the weather entry (ServiceFactory kind 2). */
        @JvmStatic
        fun createDefault(): DiffCallback<Any> = MenuDiffCallback(0)

        /** Shortcut entries of the primary row: settings, network settings, themes. */
        @JvmStatic
        fun createPrimaryItems(): List<MenuItemInfo> = listOf(
            entry(1, R.string.settings_title, 1, R.drawable.ic_light),
            entry(2, R.string.network_set, 4, R.drawable.ic_network_on),
            entry(3, R.string.settings_theme_title, 6, R.drawable.ic_light),
        )

        /** Entries of the secondary row: device information and about. */
        @JvmStatic
        fun createSecondaryItems(): List<MenuItemInfo> = listOf(
            entry(4, R.string.about_device_title, 17, R.drawable.ic_light),
            entry(5, R.string.about_title, 11, R.drawable.ic_light),
        )

        private fun entry(id: Int, name: Int, jumpPage: Int, icon: Int) =
            MenuItemInfo(id, AppContextHolder.getContext().getString(name), jumpPage, null, android.R.color.white, icon)

        /** A row's adapter: menu entries and the weather entry, clicks to [MenuItemClickHandler]. */
        @JvmStatic
        fun createLazyValue(menu: HomeQuickMenu): Any {
            val adapter = object : BaseLeanbackBridgeAdapter() {
                override fun createItemPresenter() = ClassPresenterSelector()
                    .addClassPresenter(MenuItemInfo::class.java, MenuItemPresenter(0))
                    .addClassPresenter(CurrentWeatherInfo::class.java, MenuItemPresenter(1))
            }
            adapter.adapterListener.clickHandler = MenuItemClickHandler(menu)
            return adapter
        }

        @JvmStatic
        fun createPrimaryContent(context: Context, menu: HomeQuickMenu): Any =
            createRow(context, menu, menu.primaryAdapter)

        @JvmStatic
        fun createSecondaryContent(context: Context, menu: HomeQuickMenu): Any =
            createRow(context, menu, menu.secondaryAdapter)

        private fun createRow(context: Context, menu: HomeQuickMenu, adapter: Lazy<Any?>): TvSelectedHorizontalGridView {
            val row = TvSelectedHorizontalGridView(context)
            row.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT) // as tall as its entries, not as the page
            row.adapter = adapter.value as BaseLeanbackBridgeAdapter
            row.setOverstepBorderListener(HomeEventListener(0, menu))
            return row
        }

        /** Applies the gathered changes to both rows. */
        @JvmStatic
        fun runPendingUpdate(menu: HomeQuickMenu) {
            menu.updatePending = false
            val callback = diffCallback.value as DiffCallback<*>
            (menu.primaryAdapter.value as BaseLeanbackBridgeAdapter)
                .setItems(listOfNotNull(menu.weather) + menu.primaryItems, callback)
            (menu.secondaryAdapter.value as BaseLeanbackBridgeAdapter).setItems(menu.secondaryItems, callback)
        }

        /**
         * A key at a row's border (0 left, 1 up, 2 right, 3 down): up and down move between the rows,
         * up from the primary row and down from the secondary row leave the menu; left and right shake.
         */
        @JvmStatic
        fun onItemKey(menu: HomeQuickMenu, view: View, keyCode: Int): Boolean {
            val primary = menu.primaryRow.value as View
            val secondary = menu.secondaryRow.value as View
            val inPrimary = primary === view || primary.findFocus() != null
            return when (keyCode) {
                1 -> if (inPrimary) false else primary.requestFocus()
                3 -> if (inPrimary) secondary.requestFocus() else false
                else -> {
                    view.shakeX()
                    true
                }
            }
        }

        /** The network entry shows whether the box is online. */
        @JvmStatic
        fun onToggleResult(menu: HomeQuickMenu, connected: Boolean): Any {
            val icon = if (connected) R.drawable.ic_network_on else R.drawable.ic_no_network
            menu.primaryItems.replaceAll { if (it.jumpPage == 4) it.copy(normalIcon = icon) else it }
            menu.requestUpdate()
            return Unit
        }
    }
}
