/*
 * Full-screen dialog that lists installed apps in a five-column grid with two tabs, user apps and
 * system apps. init sets up the grid, the tab row and the click handlers, then subscribes to the
 * repository's app flow. Each emission calls refreshAppList, which reads the selected tab, filters
 * the flow's current list and hands the result to the grid adapter. The caller sets listener
 * before showing the dialog.
 */
package app.appselect

import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import app.cleanup.ClickAction
import callback.AppPickedHandler
import app.appselect.AppSelectBackground as HomeState
import app.cleanup.UiTask
import app.databinding.AllAppDialogBinding
import dimen.DimenProvider
import app.home.dispatch.ActionDispatcher
import app.home.dispatch.TvPresenterSelector
import app.util.ObjectHolder as TabFocusListener
import app.support2.DispatchRunnable
import app.support2.FloatFormatter
import kotlin.jvm.internal.Ref

import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.tv.base.ui.BaseDialogVBFragment

import kotlinx.coroutines.flow.collectLatest

/** 所有APP名称 */
class AllAppDialog : BaseDialogVBFragment<ViewBinding>() {

    /**
     * Both spacings are computed lazily on first read, which happens in init when the grid spacing
     * is added.
     */
    private val horizontalSpacing: Int by lazy(DimenProvider(21))
    private val verticalSpacing: Int by lazy(DimenProvider(22))
    private val columnCount = 5

    var listener: AppPickedHandler? = null

    private val adapter = TvPresenterSelector(6)
    private val autoSelectFirst = true
    var selectedTab: Int = 0
    init {
        // setStyle only takes effect before the dialog is created, so it is called in the
        // constructor.
        setStyle(STYLE_NORMAL, R.style.App_Dialog_Home_All)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return AllAppDialogBinding.inflate(inflater, container, false)

    }

    override fun init() {
        (binding as AllAppDialogBinding).root.setOnClickListener(ClickAction(9, this))

        (binding as AllAppDialogBinding).appList.apply {
            // With no item animator, replacing the list on a tab switch redraws the items without
            // change animations.
            itemAnimator = null
            layoutManager = GridLayoutManager(requireContext(), columnCount)
            FloatFormatter.addGridSpacing(this, horizontalSpacing, verticalSpacing, columnCount)
        }

        lifecycleScope.launch {
            // The emitted value is ignored. refreshAppList rereads allAppFlow.value, so each
            // emission just triggers a refilter for the current tab.
            GlobalRepository.allAppFlow.collectLatest {
                //过滤之后显示
                refreshAppList(this@AllAppDialog)
            }
        }

        // Converts 690 dp to pixels and adds 0.5 before truncating, so it rounds to the nearest
        // pixel; at density 2.0 this gives 1380 px.
        val tabItemAdapter = TabAdapter(tabWidth = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 690f, requireContext().resources.displayMetrics) + 0.5f).toInt()).apply {
            setOnItemFocusChangeListener(TabFocusListener(28, this@AllAppDialog))
        }
        (binding as AllAppDialogBinding).tabList.adapter = tabItemAdapter

        // Order matters: position 0 is user apps and position 1 is system apps, which matches the
        // filter in refreshAppList.
        val programTabList = mutableListOf(
            HomeState(getString(R.string.lb_vod_all_user_app), R.drawable.lb_color_all_user),
            HomeState(getString(R.string.lb_vod_all_system_app), R.drawable.lb_color_all_system)
        )
        tabItemAdapter.setData(programTabList)
        tabItemAdapter.notifyDataSetChanged()
        (binding as AllAppDialogBinding).tabList.selectedPosition = 0

        (binding as AllAppDialogBinding).appList.adapter = adapter
        val itemClickListener = ActionDispatcher(3, this)
        adapter.setOnItemClickListener(itemClickListener)

        (binding as AllAppDialogBinding).tabList.post(UiTask(17, this))
    }

    companion object {
        @JvmStatic
        fun refreshAppList(dialogs: AllAppDialog) {
            // The index is held in an IntRef so the same mutable holder can be passed to the
            // posted runnable.
            val indexRef = Ref.IntRef()
            indexRef.element = index(dialogs)
            val list = GlobalRepository.allAppFlow.value
            // Only tabs 0 and 1 are handled. With an empty list the method returns and the grid
            // keeps whatever it showed before.
            if (indexRef.element !in 0..1 || list.isEmpty()) return

            val showList = list.filter {
                // For example, three apps of which one is a system app give two items on tab 0 and
                // one on tab 1.
                if (indexRef.element == 0) !it.isSystemApp else it.isSystemApp
            }

            dialogs.adapter.setData(showList)

            dialogs.selectedTab = indexRef.element

            (dialogs.binding as AllAppDialogBinding).appList.post(DispatchRunnable(8, dialogs, indexRef))
        }

        private fun index(dialogs: AllAppDialog): Int {
            var index = (dialogs.binding as AllAppDialogBinding).tabList.selectedPosition
            // If no tab is selected yet (-1), the first tab is used because autoSelectFirst is
            // true.
            if (index == -1 && dialogs.autoSelectFirst) {
                index = 0
            }
            return index
        }
    }
}
