/*
 * Shows an app-management screen made of an app grid filled from AppManagerViewModel and a promote
 * grid driven by promoteAdapter. GlobalRepository reports package installs, updates and uninstalls
 * back to this fragment, which refreshes matching promote tiles and either clears or carries out
 * pendingPromote and pendingUpdate. init wires key handling and spacing, starts the view model's
 * app fetch along with several collectors tied to the lifecycle, and registers the repository
 * callback that onDestroy removes. Each new list passes through applyAppList, which picks an
 * adapter and a column count by screen mode, sizes the grid's height from the row count, and
 * submits the list. Column count and gap sizes live in the companion, so all instances share them.
 */
package com.garlatia.tvhome.ui.home.appmanager

import kotlin.math.roundToInt
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.resources.AppContextHolder
import app.appmanager.adapter.AppGridSpacing
import app.appmanager.adapter.AppManagerActionListener
import app.appmanager.adapter.AppManagerAdapter
import app.appmanager.adapter.AppManagerEntry
import app.appmanager.adapter.AppManagerRow
import app.appmanager.adapter.AppManagerViewModel
import app.appmanager.adapter.AppSimpleAdapter
import app.appmanager.adapter.AppViewHolder
import floating.ContextCallback
import app.appmanager.adapter.fetchApps
import app.appmanager.adapter.FocusLogListener
import app.appmanager.adapter.FocusRestoreRunnable
import appmanager.ItemActionCallback
import app.appmanager.adapter.LifecycleAppObserver
import app.appmanager.adapter.AppListAdapter as MyBaseAdapter
import app.appmanager.adapter.ResumedLifecycleCollector
import app.appmanager.adapter.ResumedUserModeLauncher
import app.appmanager.adapter.RowFlagAction
import app.appmanager.adapter.StartedBooleanLauncher
import app.appmanager.adapter.StartedSubInfoLauncher
import appmanager.UpdateResultCallback
import callbacks.UpdateCallback
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.SubCuratedInfo
import com.garlatia.tvhome.ui.home.SubPromoteInfo
import com.hx.bluramination.LayoutChangeHandler
import com.tv.base.ui.BaseDBFragment
import com.tv.base.ui.BaseDialogFragment
import app.databinding.AppManagerBinding2 as AppManagerBinding
import app.groups.AppDialogDismissListener
import app.focus.DimenUtils
import app.home.collectors.HomeViewModel
import home.KeyEventHandler
import app.background.tasks.ActionLambda
import app.background.tasks.ActionLambda2
import app.background.tasks.AppInstaller
import app.background.tasks.StorageVolumeMonitor
import app.home.menu.FunctionObserver
import app.home.menu.HomeEventListener
import app.home.menu.HomeUiCallback
import app.home.menu.MenuDiffCallback
import app.dialog.Dialogs
import app.appmanager.adapter.FocusScrollListener
import startup.InitTask
import app.utils.ToastUtils
import app.support2.FloatFormatter

class AppManagerFragment : BaseDBFragment<AppManagerViewModel, AppManagerBinding>(), GlobalRepository.IAppCallback {
    /**
     * Evaluated once on first access, and null when the host activity is not a HomeActivity.
     */
    val homeActivity: HomeActivity? by lazy { activity as? HomeActivity }
    @JvmField
    var savedTip: String? = null
    /**
     * Obtained in onCreateView from the activity's ViewModelProvider, so it is shared with other
     * users of the same activity. It stays null before that call.
     */
    var homeViewModel: HomeViewModel? = null
    /**
     * Both pending values are consumed by uninstallApp and dropped by clearPromoteIfMatches when
     * an install or update of the same package is reported.
     */
    var pendingPromote: SubPromoteInfo? = null
    var pendingUpdate: UpdateInfo? = null
    var fromHome = false
    /**
     * These three values start with normal-screen sizes, and applyAppList overwrites them for the
     * active mode. gridItemGap is used as the row height in the grid height calculation.
     */
    var gridVerticalGap = gridGapLarge
    var gridHorizontalGap = gridGapSmallLarge
    var gridItemGap = AppContextHolder.getAppContext().resources.getDimension(R.dimen.app_grid_item_height).roundToInt()
    /**
     * When true, applyAppList posts an InitTask with the list 500 ms after submitting it.
     */
    var pendingLayout = false
    /** Whether a tile of the grid is in move mode. */
    var selecting = false
    /**
     * When an uninstall of this package is reported, a toast is shown and the field is cleared, so
     * the toast appears once.
     */
    var uninstallingPkg: String? = null
    /**
     * True when the config mode equals 6, which makes applyAppList use the six-column layout and
     * the large dimensions.
     */
    val isLargeScreen = AppContextHolder.getConfig().mode == 6
    var loadingDialog: BaseDialogFragment? = null
    val menuDiffCallback = MenuDiffCallback(2)
    val listenerHost = AppManagerActionListener(this)
    val secondaryListenerHost = AppManagerActionListener(this)


    /**
     * While this is null or empty, refreshPromoteItem does nothing, and uninstallApp cannot find a
     * promote position.
     */
    var promoteAdapter: AppManagerEntry? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AppManagerBinding {
        return AppManagerBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The tip argument of showLoading is ignored, and both methods only toggle loadingView.
     */
    override fun dismissLoading() {
        (binding as AppManagerBinding).loadingView.hideLoading()
    }

    override fun showLoading(tip: String) {
        (binding as AppManagerBinding).loadingView.showLoading()
    }

    /**
     * Calls super before refreshing the promote tile and dropping any pending promote or update
     * for the package. updateApp does the same steps without calling super.
     */
    override fun installedApp(pkgName: String) {
        super.installedApp(pkgName)
        refreshPromoteItem(pkgName)
        clearPromoteIfMatches(pkgName)
    }

    override fun updateApp(pkgName: String) {
        refreshPromoteItem(pkgName)
        clearPromoteIfMatches(pkgName)
    }

    /**
     * Order matters here: the uninstall toast and tile refresh come first, then pending work is
     * resumed.
     */
    override fun uninstallApp(pkgName: String) {
        if (uninstallingPkg == pkgName) {
            context?.let { ToastUtils.show(it, R.string.app_uninstalled) }
            uninstallingPkg = null
        }
        refreshPromoteItem(pkgName)

        // The pending update is installed on any uninstall callback, with no check on pkgName, and
        // it is not cleared here.
        pendingUpdate?.let { info ->
            val resultCallback = UpdateResultCallback(this, 4)
            AppInstaller.installUpdate(
                info,
                ActionLambda(0),
                UpdateCallback(1),
                resultCallback,
                UpdateCallback(1),
                UpdateCallback(1)
            )
        }

        pendingPromote?.let { promote ->
            val target = AppInstaller.getJsonString("packageName", promote.jumpValue)
            // The install flow for the pending promote starts only when the removed package
            // matches the packageName inside its jumpValue.
            if (pkgName == target) {
                val adapter = promoteAdapter
                val pos = adapter?.getPosition(promote)
                // A null, negative or out-of-range position skips both the toast and the install
                // flow.
                if (pos != null && pos >= 0 && pos < promoteAdapter!!.itemCount) {
                    ToastUtils.show(
                        requireContext(),
                        R.string.index_008_app_update
                    )
                    // If the promote tile is not currently laid out, vh is null and row is passed
                    // to the install callbacks as null.
                    val vh = (binding as AppManagerBinding).promoteGrid.findViewHolderForAdapterPosition(pos)
                    val row = (vh as? ItemBridgeAdapter.ViewHolder)
                        ?.getViewHolder() as? AppManagerRow

                    AppInstaller.startInstallFlowDefault(
                        promote.jumpValue,
                        ActionLambda2(16, row),
                        RowFlagAction(row, 0),
                        RowFlagAction(row, 1),
                        RowFlagAction(row, 2)
                    )
                }
            }
        }
    }

    /**
     * The flags split D-pad handling: topLayout is flagged for horizontal keys only, and
     * contentLayout for vertical keys with down turned off, plus a KeyEventHandler for its events.
     * The host activity's eventHandler is replaced with one bound to this binding.
     */
    override fun init() {
        val binding = this.binding as AppManagerBinding
        binding.apply {
            topLayout.apply {
                setHandledVertical(false)
                setHandledHorizontal(true)
            }
            contentLayout.apply {
                setHandledVertical(true)
                setHandledHorizontal(false)
                setHandledDown(false)
                setOnHandleEventListener(KeyEventHandler(1, this@AppManagerFragment))
            }
            scrollView.setOnScrolledListener(FocusScrollListener(this@AppManagerFragment, 2))
            homeActivity?.eventHandler = KeyEventHandler(2, binding)
            promoteGrid.setOverstepBorderListener(HomeEventListener(3, this@AppManagerFragment))
            val context = requireContext()
            // 48 dp is converted to pixels and rounded by adding 0.5 and truncating. At density
            // 1.5 this gives 72.5, stored as 72.
            promoteGrid.setHorizontalSpacing(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48f,
                    context.resources.displayMetrics
                ) + 0.5f).toInt()
            )

            this@AppManagerFragment.lifecycleScope.launchWhenStarted { StartedSubInfoLauncher(this@AppManagerFragment).execute() }

            appGrid.addOnLayoutChangeListener(LayoutChangeHandler(1, this@AppManagerFragment))
            loadingView.showLoading()
            setIsEmpty(false)
            scrollView.setFocusable(false)
            scrollView.setFocusableInTouchMode(false)
            // If homeInfo has no value yet, neither the callback nor the hide runs, and vBgSub
            // keeps its current visibility.
            HomeViewModel.homeInfo.value?.let { homeInfo ->
                if (homeInfo.subBgType == 2) {
                    HomeUiCallback(3, homeInfo)(this@AppManagerFragment)
                } else {
                    FloatFormatter.hide(vBgSub)
                }
            }
            // The spacing decoration is added only when none exists, so running init again on the
            // same grid does not stack spacing.
            if (appGrid.itemDecorationCount <= 0) {
                appGrid.addItemDecoration(AppGridSpacing(this@AppManagerFragment))
            }
            (viewModel as AppManagerViewModel).appsLiveData.observe(
                this@AppManagerFragment,
                FunctionObserver(HomeUiCallback(4, this@AppManagerFragment), 3)
            )
            val appManagerViewModel = viewModel as AppManagerViewModel
            val collection = appManagerViewModel.appsLiveData.value
            // An empty or missing list triggers the loading event before the fetch. The fetch runs
            // in viewModelScope, so it is tied to the view model rather than to this fragment's
            // lifecycle.
            if (collection == null || collection.isEmpty()) {
                appManagerViewModel.showLoadingEvent.value = ""
            }
            appManagerViewModel.viewModelScope.launch { fetchApps(appManagerViewModel) }
            // Each of these blocks is suspended while the fragment is below STARTED and resumes
            // when it returns to STARTED.
            this@AppManagerFragment.lifecycleScope.launchWhenStarted { LifecycleAppObserver(this@AppManagerFragment).observe() }
            this@AppManagerFragment.lifecycleScope.launchWhenStarted { ResumedLifecycleCollector(this@AppManagerFragment)(this) }
            this@AppManagerFragment.lifecycleScope.launchWhenStarted { ResumedUserModeLauncher(this@AppManagerFragment).execute() }
            this@AppManagerFragment.lifecycleScope.launchWhenStarted { StartedBooleanLauncher(this@AppManagerFragment).execute() }
            // Registered on every init, and removed only in onDestroy.
            GlobalRepository.registerAppCallback(this@AppManagerFragment)
            StorageVolumeMonitor.watch(requireContext(), ContextCallback(this@AppManagerFragment, 1))
            headerView.setOnFocusChangeListener(FocusLogListener())
        }

    }

    /**
     * Does nothing while the fragment is not resumed, unless force is true. The work is posted to
     * scrollView, so it runs on a later pass of the main thread's message queue.
     */
    fun refreshAppManagerRow(force: Boolean) {
        if (!isResumed() && !force) {
            return
        } else {
            (binding as AppManagerBinding).scrollView.post(FocusRestoreRunnable(this, 1))
        }
    }

    /**
     * The curated list is null whenever homeViewModel or its sub info has no value, and loadApps
     * receives that null as is.
     */
    fun pushAppsToViewModel() {
        val vm = viewModel as AppManagerViewModel
        vm.loadApps(
            GlobalRepository.allAppFlow.value,
            homeViewModel?.homeSubInfo?.value?.subCuratedList
        )
    }

    /**
     * Picks the mode, then reuses the grid's adapter if it already has the matching type. Only a
     * newly created adapter gets a fresh GridLayoutManager, the top-menu bottom margin and the
     * grid side margins. columnCount is a companion field, so this call changes it for every
     * instance.
     */
    fun applyAppList(list: List<*>) {
        val adapter: MyBaseAdapter
        val layoutManager:
                GridLayoutManager
        if (isLargeScreen) {
            gridVerticalGap =
                gridGapMedium
            gridHorizontalGap =
                gridGapSmall
            columnCount = 6
            gridItemGap =
                AppContextHolder.getAppContext().resources.getDimension(
                        R.dimen.app_grid_item_height_large
                    ).roundToInt()
            val existingSimple =
                (binding as AppManagerBinding).appGrid.adapter as? AppSimpleAdapter
            if (existingSimple != null) {
                adapter = existingSimple
            } else {
                layoutManager =
                    GridLayoutManager(
                        AppContextHolder.getAppContext(),
                        columnCount
                    )
                (binding as AppManagerBinding).appGrid.layoutManager = layoutManager
                adapter =
                    AppSimpleAdapter(
                        MainApplication.instance,
                        listenerHost
                    )
                adapter.pendingCallback = ItemActionCallback(this, 0)
                (binding as AppManagerBinding).appGrid.adapter = adapter
                val menuParams =
                    (binding as AppManagerBinding).topLayout.layoutParams as? ViewGroup.MarginLayoutParams
                menuParams?.bottomMargin = DimenUtils.applyDimension(1, 24.0f, 0.5f).toInt()
                val params =
                    (binding as AppManagerBinding).appGrid.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    val margin = DimenUtils.applyDimension(1, 96.0f, 0.5f).toInt()
                    params.leftMargin = margin
                    params.rightMargin = margin
                }
            }
        } else {
            gridVerticalGap =
                gridGapLarge
            gridHorizontalGap =
                gridGapSmallLarge
            columnCount = 7
            gridItemGap =
                AppContextHolder.getAppContext().resources.getDimension(
                        R.dimen.app_grid_item_height
                    ).roundToInt()
            val existingManager =
                (binding as AppManagerBinding).appGrid.adapter as? AppManagerAdapter
            if (existingManager != null) {
                adapter = existingManager
            } else {
                layoutManager =
                    GridLayoutManager(
                        AppContextHolder.getAppContext(),
                        columnCount
                    )
                (binding as AppManagerBinding).appGrid.layoutManager = layoutManager
                adapter =
                    AppManagerAdapter(
                        MainApplication.instance,
                        listenerHost
                    )
                adapter.pendingCallback = ItemActionCallback(this, 1)
                (binding as AppManagerBinding).appGrid.adapter = adapter
                val menuParams =
                    (binding as AppManagerBinding).topLayout.layoutParams as? ViewGroup.MarginLayoutParams
                menuParams?.bottomMargin = DimenUtils.applyDimension(1, 48.0f, 0.5f).toInt()
                val params =
                    (binding as AppManagerBinding).appGrid.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    val margin = DimenUtils.applyDimension(1, 80.0f, 0.5f).toInt()
                    params.leftMargin = margin
                    params.rightMargin = margin
                }
            }
        }
        val params = (binding as AppManagerBinding).appGrid.layoutParams
        params?.let {
            // The row count is rounded up. For example, 15 entries with 7 columns give 2 full rows
            // plus 1, so 3 rows. Height is 3 row heights plus 2 vertical gaps plus the grid's top
            // and bottom padding. Curated entries in the list count as cells.
            val rows = list.size / columnCount +
                    if (list.size % columnCount > 0) 1 else 0
            val gridHeight = rows * gridItemGap + (rows - 1) * gridVerticalGap
            it.height =
                gridHeight + (binding as AppManagerBinding).appGrid.paddingBottom + (binding as AppManagerBinding).appGrid.paddingTop
        }

        // curated entries lead the list and are counted as headers
        var headerCount = 0
        // Counts only the leading run of SubCuratedInfo items and stops at the first other item.
        // For example, [curated, curated, app, curated] gives 2.
        val iterator = list.iterator()
        while (iterator.hasNext() && iterator.next() is SubCuratedInfo) {
            headerCount++
        }
        adapter.headerCount = headerCount
        // toList hands the differ its own copy, so later changes to the caller's list do not alter
        // what was submitted.
        adapter.differ.submitList(list.toList())
        if (pendingLayout) {
            (binding as AppManagerBinding).appGrid.postDelayed(InitTask(3, this@AppManagerFragment, list), 500L)
        }
        // Focus restoration is posted so that it runs after the submitted list has been handled.
        if (isViewCreate()) {
            (binding as AppManagerBinding).appGrid.post(FocusRestoreRunnable(this@AppManagerFragment, 0))
        }
    }

    /**
     * Focus moves into the promote grid only when the grid is visible, has children and lacks
     * focus. Otherwise the home activity scrolls to page 0, but only when the activity contains
     * view_pager.
     */
    fun scrollToPage() {
        val grid = (binding as AppManagerBinding).promoteGrid
        if (grid.visibility == View.VISIBLE && grid.childCount > 0 && !grid.hasFocus()) {
            grid.requestFocus()
        } else {
            val activity = activity
            if (activity != null && activity.findViewById<ViewPager2>(R.id.view_pager) != null) {
                homeActivity?.scrollToPage(0)
            }
        }
    }

    /**
     * Every promote entry with jumpType 1 whose packageName matches is redrawn, so duplicates are
     * all refreshed. A null packageName never matches, because pkg is never null.
     */
    fun refreshPromoteItem(packageName: String?) {
        val adapter = promoteAdapter
        if (adapter != null && adapter.itemCount > 0) for (i in 0..<adapter.itemCount) {
            val entry = adapter.getItem(i)
            if (entry is SubPromoteInfo && entry.jumpType == 1) {
                val jumpValue = entry.jumpValue
                var pkg = ""
                if (jumpValue != null) {
                    try {
                        if (jumpValue.isJsonObject) {
                            // get returns null for an absent key. asString on a non-primitive
                            // value throws, and that error is caught below, leaving pkg empty.
                            val asString = (jumpValue as JsonObject).get("packageName")?.asString
                            if (asString != null) {
                                pkg = asString
                            }
                        }
                    } catch (e: Throwable) {
                        // a malformed jump value leaves the package name empty
                    }
                }
                if (packageName == pkg) {
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Reads the pending promote's package the same way refreshPromoteItem does. A pending update
     * is dropped when its packageName equals the reported one.
     */
    fun clearPromoteIfMatches(packageName: String?) {
        val jumpValue = pendingPromote?.jumpValue
        var pkg = ""
        if (jumpValue != null) {
            try {
                if (jumpValue.isJsonObject) {
                    val asString = (jumpValue as JsonObject).get("packageName")?.asString
                    if (asString != null) {
                        pkg = asString
                    }
                }
            } catch (e: Throwable) {
                // a malformed jump value leaves the package name empty
            }
        }
        if (packageName == pkg) {
            pendingPromote = null
        }
        if (packageName == pendingUpdate?.packageName) {
            pendingUpdate = null
        }
    }

    /**
     * The dismiss listener receives appBean and onFinish, so the outcome of the dialog is handled
     * there.
     */
    fun showAppActionDialog(appBean: AppBean, onFinish: () -> Any?) {
        val context = requireContext()
        Dialogs.create(context, 0, null, null, AppDialogDismissListener(this, appBean, onFinish, 2)).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeViewModel = ViewModelProvider(requireActivity())
            .get(HomeViewModel::class.java)
        // fromHome is restored before super.onCreateView, so it is already set when the view is
        // built.
        savedInstanceState?.let { fromHome = it.getBoolean("fromHome") }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("fromHome", fromHome)
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalRepository.removeAppCallback(this)
    }

    companion object {
        /**
         * Read once when the companion is initialised, from the application context. They are not
         * re-read later.
         */
        val gridGapSmallLarge = AppContextHolder.getAppContext().resources.getDimension(R.dimen.app_grid_gap_h).roundToInt()
        val gridGapLarge = AppContextHolder.getAppContext().resources.getDimension(R.dimen.app_grid_gap_v).roundToInt()
        val gridGapSmall = AppContextHolder.getAppContext().resources.getDimension(R.dimen.app_grid_gap_h_large).roundToInt()
        val gridGapMedium = AppContextHolder.getAppContext().resources.getDimension(R.dimen.app_grid_gap_v_large).roundToInt()
        /**
         * Shared by all instances. applyAppList sets it to 6 or 7 before sizing the grid.
         */
        var columnCount = 7

        /**
         * Only view holders currently bound are updated, because findViewHolderForAdapterPosition
         * returns null for positions that are not laid out. A holder with no match gets null,
         * which clears its update info.
         */
        fun refreshUpdateBadges(fragment: AppManagerFragment) {
            val adapter = (fragment.binding as AppManagerBinding).appGrid.adapter
            if (adapter == null || adapter.itemCount <= 0) return
            val count = adapter.itemCount
            for (i in 0 until count) {
                val holder =
                    (fragment.binding as AppManagerBinding).appGrid.findViewHolderForAdapterPosition(i)
                if (holder is AppViewHolder) {
                    val h = holder
                    val entry = h.app
                    if (entry != null) {
                        val updateList = GlobalRepository.getAllAppUpdateFlow().value
                        var match: UpdateInfo? = null
                        if (!updateList.isEmpty()) {
                            var update: UpdateInfo? = null
                            // Keeps the last matching entry, not the first. An entry matches when
                            // its package equals the app's and either its versionCode is higher or
                            // the channel check fails. For example, with an installed verCode of
                            // 10 and entries at 12 then 9 that pass the channel check, 12 is
                            // chosen.
                            for (item in updateList) {
                                if (item.packageName == entry.pkgName && (item.versionCode > entry.verCode || !AppInstaller.isAppChannelOk(
                                        entry.pkgName
                                    ))
                                ) {
                                    update = item
                                }
                            }
                            match = update
                        }
                        h.updateInfo = match
                    }
                }
            }
        }
    }
}
