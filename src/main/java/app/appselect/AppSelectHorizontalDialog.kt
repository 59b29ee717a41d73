/*
 * Dialog with a five-column app grid fed by the repository's key event flow, plus a helper that
 * opens an app picker as a child dialog. init sets the grid spacing and column count and attaches
 * the click and key listeners to the adapter. On every flow emission it attaches the adapter and
 * passes it the group's data together with selectionHelper. showAppDialog picks the picker type
 * from the screen mode and reuses an existing instance found by tag.
 */
package app.appselect

import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import callback.AppPickedHandler
import app.resources.AppContextHolder
import databinding.AppSelectVerticalBinding
import dimen.DimenProvider
import app.home.dispatch.ActionDispatcher
import app.home.dispatch.ItemDiffCallback
import app.home.dispatch.TvPresenterSelector
import app.log.AppLog as LogHelper
import app.filelist.ui.KeyEventListener

import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.tv.base.ui.BaseDialogVBFragment

import kotlinx.coroutines.flow.collectLatest

class AppSelectHorizontalDialog : BaseDialogVBFragment<ViewBinding>() {
    var callback: ChannelEntry? = null
    private val horizontalSpacing: Int by lazy(DimenProvider(19))
    private val verticalSpacing: Int by lazy(DimenProvider(20))
    private val adapter = TvPresenterSelector()
    /**
     * A single helper instance is reused and passed with every new item list.
     */
    private val selectionHelper = ItemDiffCallback(4)

    init {
        setStyle(STYLE_NORMAL, R.style.App_Dialog_Home)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return AppSelectVerticalBinding.inflate(inflater, container, false)

    }

    override fun init() {
        with(binding as AppSelectVerticalBinding) {
            gridView.setHorizontalSpacing(horizontalSpacing)
            gridView.setVerticalSpacing(verticalSpacing)
            // Auto-measure lets the layout manager size the grid from its children when the view
            // wraps its content.
            gridView.layoutManager?.isAutoMeasureEnabled = true
            gridView.setNumColumns(5)
        }

        //各种事件
        val itemClickListener = ActionDispatcher(2, this)


        adapter.setOnItemClickListener(itemClickListener)
        adapter.setOnItemKeyListener(KeyEventListener(this, 1))

        lifecycleScope.launch {
            GlobalRepository.keyEventFlow.collectLatest { group ->
                (binding as AppSelectVerticalBinding).gridView.adapter = adapter
                adapter.setItems(group.data, selectionHelper)
            }
        }
    }

    /** Opens the app picker for the number key in [callback]. */
    fun showAppDialog() = showAppDialog(this)

    companion object {
        /**  应用 */
        @JvmStatic
        fun showAppDialog(
            bin: AppSelectHorizontalDialog
        ) {

            // A new handler is built on every call, but it is attached only when a new picker is
            // created. A cached picker keeps the handler it was given earlier.
            val listener = AppPickedHandler(26, bin)

            val application = MainApplication.instance
            // Only screen mode 6 selects the horizontal picker; every other mode uses
            // AllAppDialog.
            if (AppContextHolder.getInstance().screenMode == 6) { //横向
                val manager = bin.childFragmentManager
                // The lookup uses this dialog's child fragment manager. The type check also covers
                // a missing fragment, since null is not a HorizontalAppDialog.
                var dialog: Fragment? = manager.findFragmentByTag("DialogAppSelectHorizontal")

                if (dialog !is HorizontalAppDialog) {
                    LogHelper.log("AndroidAutoSize", "NO CACHE")
                    val params = bin.dialog?.window
                    dialog = HorizontalAppDialog()
                    dialog.listener = listener
                }
                // The isAdded guard stops a second show of a picker that is already attached.
                if (!dialog.isAdded) {
                    dialog.show(manager, "DialogAppSelectHorizontal")
                }
            } else {
                val manager = bin.childFragmentManager
                // A different tag from the horizontal picker keeps the two lookups apart.
                var dialog: Fragment? = manager.findFragmentByTag("DialogAppSelect")

                if (dialog !is AllAppDialog) {
                    LogHelper.log("AndroidAutoSize", "NO CACHE")
                    dialog = AllAppDialog()
                    dialog.listener = listener
                }

                if (!dialog.isAdded) {
                    dialog.show(manager, "DialogAppSelect")
                }
            }
        }
    }
}
