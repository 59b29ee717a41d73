package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.appmanager.adapter.AppPopupRunnable
import app.dispatch.ActionHandler
import app.filelist.ui.KeyEventListener
import app.home.collectors.BaseHomeFragment
import app.home.collectors.HomeViewModel
import app.home.dispatch.ActionDispatcher
import app.home.dispatch.ItemDiffCallback
import app.ui3.PromoteActionHandler
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.PromoteInfo
import databinding.MediaPageBinding
import home.fragment.HomeFocusReference
import kotlinx.coroutines.launch

/**
 * The media home page (page type 3): the home info's promoted tiles in one grid under the top bar.
 * A tile opens through [ActionDispatcher] kind 14; MENU or a long press on it shows the operation
 * popup after 200 ms. Past the grid's bottom edge the pager moves to the app manager.
 */
class MediaPageFragment : BaseHomeFragment<HomeViewModel, MediaPageBinding>() {

    val homeActivity: Lazy<HomeActivity?> = lazy { requireActivity() as? HomeActivity }

    private var adapter: ContentGridView? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): MediaPageBinding =
        MediaPageBinding.inflate(inflater, container, false)

    override fun init() {
        val adapter = ContentGridView(lifecycleScope).also { this.adapter = it }
        adapter.setOnItemClickListener(ActionDispatcher(14, this))
        adapter.setOnItemKeyListener(KeyEventListener(this, 5))
        val longPress = PromoteActionHandler(this, 2)
        adapter.setOnItemLongClickListener(object : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Unit> {
            override fun invoke(view: Any?, holder: Any?, item: Any?, position: Any?) {
                longPress.invoke(view as View, holder as Presenter.ViewHolder, item as Any, position as Int)
            }
        })
        binding.contentGrid.adapter = adapter
        binding.contentGrid.setOverstepBorderListener(ActionHandler(14, this))
        binding.fileList.bindLifecycleOwner(this, HomeFocusReference(this, 10), HomeFocusReference(this, 11), null)
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                HomeViewModel.homeInfoFlow.collect { info ->
                    val tiles: List<Any> = info?.promoteList ?: emptyList()
                    val first = binding.contentGrid.childCount <= 0
                    adapter.setItems(tiles, ItemDiffCallback(13))
                    if (first && tiles.isNotEmpty()) binding.contentGrid.post(FocusRequester(this@MediaPageFragment, 0))
                }
            }
        }
    }

    override fun getContentView(): View = binding.fileList.wifiView

    fun focusTopBar(): Boolean = binding.fileList.fetchFocus()

    /** Moves the home pager on to the app manager. */
    fun switchToNextPage() {
        homeActivity.value?.switchToPage(1)
    }

    /** MENU on a tile: the operation popup, 200 ms after the tile has the focus. */
    fun showPromoteMenu(itemView: View, item: PromoteInfo, viewHolder: Presenter.ViewHolder?, position: Int) {
        if (!itemView.hasFocus()) itemView.requestFocus()
        itemView.postDelayed(AppPopupRunnable(this, item, itemView, position), 200)
    }

    /** The operation popup laid over the tile, as on the two-row page. */
    fun showPromoteInfo(item: PromoteInfo, view: View, position: Int) {
        promoteInfo = item
        val manager = childFragmentManager
        val dialog = manager.findFragmentByTag("OperationDialogFragment") as? OperationDialogFragment ?: OperationDialogFragment()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        dialog.isSelected = !pkgNames[position.toString()].isNullOrEmpty()
        dialog.isFocusRequested = true
        dialog.anchorBounds = Frame(location[0], location[1], view.width, view.height)
        if (!dialog.isAdded) dialog.show(manager, "OperationDialogFragment")
    }

    override fun onPromoteShown() {
        adapter?.notifyDataSetChanged()
    }

    override fun onPromoteHidden() {
        binding.contentGrid.post(FocusRequester(this, 0))
    }

    override fun refreshApps() {
        binding.contentGrid.post(FocusRequester(this, 1))
    }

    override fun removeApp(pkgName: String) {
        pkgNames.values.removeAll { it == pkgName }
        adapter?.notifyDataSetChanged()
    }

    override fun checkPromote(pkgName: String) {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        @JvmField
        val registry = LinkedHashMap<String, Any?>()

        @JvmField
        val promoteCache = LinkedHashMap<String, Any?>()

        /** The user's package for a tile, by tile position as a string. */
        @JvmField
        val pkgNames = LinkedHashMap<String, String>()
    }
}
