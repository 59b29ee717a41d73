/*
 * Horizontal-screen variant of the all-apps picker: a four-column grid with user and system tabs,
 * built like AllAppDialog but with a different layout binding, tab width, text color and tab
 * icons. init sets up the grid, tabs and click handler, then subscribes to the app flow. Every
 * emission runs refreshAppList, which refilters the current list by tab. The chosen tab index is
 * stored privately in selectedTab and shared through an IntRef with a runnable posted on the grid.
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
import app.databinding.BlurDialogBinding
import dimen.DimenProvider
import app.home.dispatch.ActionDispatcher
import app.home.dispatch.TvPresenterSelector
import app.support2.DispatchRunnable
import app.support2.FloatFormatter
import tabs.HorizontalTabFocusListener
import kotlin.jvm.internal.Ref

import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.tv.base.ui.BaseDialogVBFragment

import kotlinx.coroutines.flow.collectLatest

/** 所有APP名称 横向列表 */
class HorizontalAppDialog : BaseDialogVBFragment<ViewBinding>() {

    private val horizontalSpacing: Int by lazy(DimenProvider(23))
    private val verticalSpacing: Int by lazy(DimenProvider(24))
    /**
     * Four columns, one fewer than AllAppDialog. The same value goes to both the layout manager
     * and addGridSpacing.
     */
    private val columnCount = 4
    private val adapter = TvPresenterSelector(7)
    private val autoSelectFirst = true
    private var selectedTab: Int = 0

    var listener: AppPickedHandler? = null
    init {
        // The style is set in the constructor, before any dialog exists, so it takes effect.
        setStyle(STYLE_NORMAL, R.style.App_Dialog_Home_All)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {

        return BlurDialogBinding.inflate(inflater, container, false)
    }

    override fun init() {
        (binding as BlurDialogBinding).rootView.setOnClickListener(ClickAction(10, this))

        (binding as BlurDialogBinding).appList.apply {
            itemAnimator = null
            layoutManager = GridLayoutManager(requireContext(), columnCount)
            FloatFormatter.addGridSpacing(this, horizontalSpacing, verticalSpacing, columnCount)
        }

        lifecycleScope.launch {
            // The emitted value is ignored; refreshAppList reads allAppFlow.value itself.
            GlobalRepository.allAppFlow.collectLatest {
                refreshAppList(this@HorizontalAppDialog)
            }
        }
        // Converts 640 dp to pixels, rounded to nearest; at density 1.5 this gives 960 px. The
        // second argument is the tab text color resource.
        val tabItemAdapter = TabAdapter(tabWidth = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640f, requireContext().resources.displayMetrics) + 0.5f).toInt(), R.color.app_tab_text).apply {
            setOnItemFocusChangeListener(HorizontalTabFocusListener(28, this@HorizontalAppDialog))
        }
        (binding as BlurDialogBinding).tabList.adapter = tabItemAdapter

        // Position 0 must stay user apps and position 1 system apps to match the filter in
        // refreshAppList.
        val programTabList = mutableListOf(
            HomeState(getString(R.string.lb_vod_all_user_app), R.drawable.lb_color_all_user_h),
            HomeState(getString(R.string.lb_vod_all_system_app), R.drawable.lb_color_all_system_h)
        )
        tabItemAdapter.setData(programTabList)
        tabItemAdapter.notifyDataSetChanged()
        (binding as BlurDialogBinding).tabList.selectedPosition = 0

        (binding as BlurDialogBinding).appList.adapter = adapter

        adapter.setOnItemClickListener(ActionDispatcher(4, this))

        (binding as BlurDialogBinding).tabList.post(UiTask(18, this))

    }

    companion object {
        @JvmStatic
        fun refreshAppList(dialogs: HorizontalAppDialog) {
            val indexRef = Ref.IntRef()
            indexRef.element = index(dialogs)
            val list = GlobalRepository.allAppFlow.value
            // Indexes outside 0..1 and an empty list leave the grid unchanged.
            if (indexRef.element !in 0..1 || list.isEmpty()) return

            val showList = list.filter {
                if (indexRef.element == 0) !it.isSystemApp else it.isSystemApp
            }

            (dialogs.binding as BlurDialogBinding).appList.post(DispatchRunnable(9, dialogs, indexRef))

            dialogs.adapter.setData(showList)

            dialogs.selectedTab = indexRef.element
        }

        private fun index(dialogs: HorizontalAppDialog): Int {
            var index = (dialogs.binding as BlurDialogBinding).tabList.selectedPosition
            // A tab row with nothing selected reports -1; autoSelectFirst maps that to the
            // user-apps tab.
            if (index == -1 && dialogs.autoSelectFirst) {
                index = 0
            }
            return index
        }
    }


}
