package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBinding
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import app.home.dispatch.ItemDiffCallback
import app.leanback.select.ItemClickCallback
import app.leanback.select.ItemKeyCallback
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.PromoteInfo
import home.fragment.HomeFocusReference
import kotlinx.coroutines.launch

/**
 * The two-row home page (page type 7): the home info's first three promoted tiles fill the detail
 * row on top, the others the home row below, whose positions count on from 3. A tile opens through
 * [ActionDispatcher] kind 15; MENU or a long press on it shows the operation popup.
 */
class ContainerFragment : BaseHomeFragment<HomeViewModel, ListBinding>() {

    val homeActivity: Lazy<HomeActivity?> = lazy { FragmentLazyProvider(this, 0).invoke() as HomeActivity? }
    private val keyListener by lazy { FragmentLazyProvider(this, 1).invoke() as ItemKeyCallback }
    private val clickListener by lazy { FragmentLazyProvider(this, 2).invoke() as ItemClickCallback }

    /** The tile and position the operation popup was opened for. */
    var selectedPromote: PromoteInfo? = null
    var selectedPosition = -1

    private var detailAdapter: PromoteAdapter? = null
    private var homeAdapter: PromoteAdapter? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ListBinding =
        ListBinding.inflate(inflater, container, false)

    override fun init() {
        detailAdapter = PromoteAdapter(lifecycleScope, 1)
        homeAdapter = PromoteAdapter(lifecycleScope, 0)
        listOf(binding.primaryList to detailAdapter!!, binding.secondaryList to homeAdapter!!).forEachIndexed { variant, (row, adapter) ->
            adapter.setOnItemClickListener(clickListener)
            adapter.setOnItemKeyListener(keyListener)
            val longPress = PromoteActionHandler(this, variant)
            adapter.setOnItemLongClickListener(object : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Unit> {
                override fun invoke(view: Any?, holder: Any?, item: Any?, position: Any?) {
                    longPress.invoke(view as View, holder as Presenter.ViewHolder, item as Any, position as Int)
                }
            })
            row.adapter = adapter
            row.setOverstepBorderListener(FocusNavigationListener(this, variant))
        }
        binding.tabBar.bindLifecycleOwner(this, HomeFocusReference(this, 12), HomeFocusReference(this, 13), null)
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                HomeViewModel.homeInfoFlow.collect { info ->
                    val tiles: List<Any> = info?.promoteList ?: emptyList()
                    val first = binding.primaryList.childCount <= 0
                    detailAdapter?.setItems(tiles.take(3), ItemDiffCallback(12))
                    homeAdapter?.setItems(tiles.drop(3), ItemDiffCallback(12))
                    if (first && tiles.isNotEmpty()) binding.primaryList.post(FocusRunnable(this@ContainerFragment, 0))
                }
            }
        }
    }

    override fun getContentView(): View = binding.tabBar.wifiView

    fun focusTopBar(): Boolean = binding.tabBar.fetchFocus()

    fun showOperationDialog(view: View, item: PromoteInfo, viewHolder: Presenter.ViewHolder?, position: Int) {
        ShowOperationDialogAction(this, item, viewHolder, position, view).invoke()
    }

    /** MENU on a tile: the operation popup for the tile under [itemView]. */
    fun showPromoteMenu(item: PromoteInfo, itemView: View, position: Int) {
        val row = itemView.parent as? RecyclerView ?: return
        val holder = (row.getChildViewHolder(itemView) as? ItemBridgeAdapter.ViewHolder)?.viewHolder
        showOperationDialog(itemView, item, holder, position)
    }

    override fun onPromoteShown() {
        detailAdapter?.notifyPromoteChanged()
        homeAdapter?.notifyPromoteChanged()
    }

    override fun onPromoteHidden() {
        binding.primaryList.post(FocusRunnable(this, 0))
    }

    override fun refreshApps() {
        binding.primaryList.post(FocusRunnable(this, 2))
    }

    /** A removed package no longer stands in for a tile. */
    override fun removeApp(pkgName: String) {
        pkgNames.values.removeAll { it == pkgName }
        checkPromote(pkgName)
    }

    override fun checkPromote(pkgName: String) {
        detailAdapter?.notifyPackageChanged(pkgName)
        homeAdapter?.notifyPackageChanged(pkgName)
    }

    companion object {
        @JvmField
        val cache = LinkedHashMap<String, Any?>()

        /** The user's package for a tile, by tile position as a string (home-row positions from 3). */
        @JvmField
        val pkgNames = LinkedHashMap<String, String>()

        /** What the operation popup reads: a non-empty entry means the tile has the user's app. */
        val positionStates: Map<String, String> get() = pkgNames
    }
}
