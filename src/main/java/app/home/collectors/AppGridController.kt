/*
 * Drives the home screen's horizontal app grid. It picks the adapter type from the layout mode and
 * attaches click, long-press and key listeners to it. It also opens the app-select and operation
 * dialogs as child fragments of the owning home fragment. focusedPosition is set before either
 * dialog opens and is the shared slot index that the callbacks act on. setAppList closes any open
 * dialog before it applies a new list, and it clears pendingApp once that app's package is
 * installed.
 */
package app.home.collectors

import app.home.collectors.BaseHomePromoteAppAdapter as BaseHomePromotePresenter
import app.home.collectors.AppItemAdapter as DefaultAppItemAdapter
import app.home.collectors.AppManagerCallbacks as AppOperationCallback
import app.home.collectors.MenuKeyListener as AppItemKeyListener
import callback.AppPickedHandler
import app.background.tasks.AppInstaller
import app.home.dispatch.ActionDispatcher
import com.garlatia.tvhome.ui.home.PromoteInfo
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.appselect.AllAppDialog
import app.appmanager.adapter.Frame as AnchorInfo
import app.appselect.CleanupDialogFragment
import app.appselect.HorizontalAppDialog
import app.focus.DimenUtils
import app.home.menu.MenuDiffCallback
import app.home.InstallManager
import app.log.AppLog as LogUtils
import app.resources.AppContextHolder
import app.utils.ToastUtils
import com.google.gson.JsonObject
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.AppInfo
import com.tv.libflow.widget.TvSelectedHorizontalGridView

class AppGridController(
    val hgv: TvSelectedHorizontalGridView,
    @JvmField val owner: BaseHomeFragment<*, *>,
    val focusListener: View.OnFocusChangeListener?
) {
    /**
     * Null until the first setAppList; it is replaced only when the layout mode calls for the
     * other adapter type.
     */
    @JvmField
    var adapter: BaseHomePromotePresenter? = null

    /**
     * An app that is not yet installed; setAppList drops it once its package is found installed.
     */
    @JvmField
    var pendingApp: AppInfo? = null

    val application: MainApplication = AppContextHolder.getContext()

    /**
     * -1 until a dialog has been opened for a slot.
     */
    @JvmField var focusedPosition = -1

    /** The position of the slot a dialog was opened for; the Java callbacks read it as [focusedPosition]. */
    var selectedPosition: Int
        get() = focusedPosition
        set(value) { focusedPosition = value }

    /**
     * The same instance is passed to every setItems call in setAppList.
     */
    @JvmField
    val diffCallback: MenuDiffCallback = MenuDiffCallback(1)

    // Callback handed to the operation dialog
    @JvmField
    val operationCallback: AppOperationCallback = AppOperationCallback(this)

    // Callback handed to the app select dialog
    @JvmField
    val selectCallback: AppOperationCallback = AppOperationCallback(this)

    /**
     * Sets vertical spacing to 0 and turns on the layout manager's auto-measure so the grid
     * measures itself from its content.
     */
    init {
        hgv.setVerticalSpacing(0)
        @Suppress("DEPRECATION")
        hgv.getLayoutManager()?.setAutoMeasureEnabled(true)
    }

    /**
     * Records the slot first so the picked app lands in it. Layout mode 6 uses the horizontal
     * dialog and every other mode uses the full list. A cached fragment of the other type is
     * ignored, and a new one is shown under the same tag.
     */
    fun showAppSelectDialog(position: Int) {
        selectedPosition = position
        val layoutMode = AppContextHolder.getConfig().layoutMode
        val callback = selectCallback
        val host: Fragment = owner
        if (layoutMode == 6) {
            val childFragmentManager = host.getChildFragmentManager()
            val cached = childFragmentManager.findFragmentByTag("DialogAppSelect")
            val fragment: Fragment = if (cached is HorizontalAppDialog) {
                cached
            } else {
                LogUtils.log("AndroidAutoSize", "NO CACHE")
                // A newly created dialog reports picks through selectCallback, wrapped in
                // AppPickedHandler.
                HorizontalAppDialog().apply { listener = AppPickedHandler(0, callback) }
            }
            // An already attached dialog is not shown again, so repeated presses don't stack
            // dialogs.
            if (!fragment.isAdded) {
                (fragment as DialogFragment).show(childFragmentManager, "DialogAppSelect")
            }
        } else {
            val childFragmentManager = host.getChildFragmentManager()
            val cached = childFragmentManager.findFragmentByTag("DialogAppSelect")
            val fragment: Fragment = if (cached is AllAppDialog) {
                cached
            } else {
                LogUtils.log("AndroidAutoSize", "NO CACHE")
                AllAppDialog().apply { listener = AppPickedHandler(0, callback) }
            }
            if (!fragment.isAdded) {
                (fragment as DialogFragment).show(childFragmentManager, "DialogAppSelect")
            }
        }
    }

    // Lets the view model refresh every app item and redraws the ones whose state changed
    fun updateItemStates(viewModel: HomeViewModel) {
        val count = adapter?.itemCount
        if (count != null && count > 0) {
            for (i in 0 until count) {
                val item = adapter?.getItem(i)
                if (item is AppInfo) {
                    // Reads the state before and after the refresh; for example, 4 turning into 5
                    // redraws only that slot, and an unchanged state redraws nothing.
                    val oldState = (item.getAppState().value as Number).toInt()
                    viewModel.refreshAppState(item)
                    if (oldState != (item.getAppState().value as Number).toInt()) {
                        adapter?.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Must run after every adapter swap, because a new adapter starts with none of these
     * listeners. Long-press opens the operation dialog without the anchor flag, and clicks go to
     * ActionDispatcher.
     */
    fun setupAdapterListeners() {
        val current = adapter
        current?.callback = AppOperationCallback(this)
        current?.setOnItemKeyListener(AppItemKeyListener(this))
        // The adapter takes a four-argument function with untyped parameters, so the position and
        // view are cast back to Int and View here.
        adapter?.setOnItemLongClickListener(object : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Unit> {
            override fun invoke(view: Any?, holder: Any?, item: Any?, position: Any?) {
                showOperationDialog(position as Int, item, view as View, false)
            }
        })
        adapter?.setOnItemClickListener(ActionDispatcher(9, this))
    }

    /**
     * Returns true only when the dialog was shown. Non-AppInfo items and items whose allData() is
     * true get no dialog.
     */
    fun showOperationDialog(position: Int, obj: Any?, view: View, anchorFlag: Boolean): Boolean {
        if (obj is AppInfo) {
            val appInfo = obj
            if (!appInfo.allData()) {
                var hasOperation: Boolean
                var showRestore: Boolean
                var showClean: Boolean
                // An empty slot that replaced an app offers restore and clean but not delete.
                if (!appInfo.haveData() && appInfo.getReplacedAppBean().value != null) {
                    hasOperation = true
                    showRestore = true
                    showClean = true
                } else {
                    hasOperation = false
                    showRestore = false
                    showClean = false
                }

                var showDelete: Boolean
                // For unlocked items with data, state 5 offers restore, delete and clean, state 4
                // offers delete only, and any other state offers restore and clean.
                if (appInfo.haveData() && !appInfo.locked()) {
                    when ((appInfo.getAppState().value as Number).toInt()) {
                        5 -> {
                            hasOperation = true
                            showRestore = true
                            showDelete = true
                            showClean = true
                        }

                        4 -> {
                            hasOperation = true
                            showDelete = true
                        }

                        else -> {
                            hasOperation = true
                            showRestore = true
                            showDelete = false
                            showClean = true
                        }
                    }
                } else {
                    showDelete = false
                }

                // Locked items with data, and empty slots with no replaced app, get here with
                // nothing to offer.
                if (!hasOperation) {
                    return false
                }

                selectedPosition = position
                val host = owner
                val fragment = host.getChildFragmentManager().findFragmentByTag("OperationDialogFragment")
                // Reuses the dialog under the tag if one exists; the cast below expects it to be a
                // CleanupDialogFragment.
                val dialogFragment = fragment ?: CleanupDialogFragment()

                // Screen coordinates and size of the pressed view anchor the dialog; anchorFlag
                // adds a trailing true to the anchor.
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val anchor = if (anchorFlag) {
                    AnchorInfo(location[0], location[1], view.width, view.height, true)
                } else {
                    AnchorInfo(location[0], location[1], view.width, view.height)
                }

                val dialog = dialogFragment as CleanupDialogFragment
                dialog.setup(
                    showRestore,
                    showDelete,
                    showClean,
                    anchor,
                    appInfo.getRealName(),
                    appInfo.getRealDrawable(),
                    appInfo.getIconUrl(),
                    this.operationCallback,
                    appInfo.getBannerDrawable()
                )
                dialog.show(host.getChildFragmentManager(), "OperationDialogFragment")
                return true
            }
        }
        return false
    }

    /** The delayed menu of [DeferredAction]: the same operation dialog. */
    fun showItemMenu(position: Int, obj: Any?, view: View, anchorFlag: Boolean): Boolean =
        showOperationDialog(position, obj, view, anchorFlag)

    /** Binds the app list the promote page collects (null: no apps yet). */
    fun bindData(list: List<*>?) = setAppList(list ?: emptyList<Any>())

    /**
     * Re-reads every slot's install state once the page shows again, and redraws the slots that
     * point at the package of [promote], the promote the page last handled.
     */
    fun refresh(promote: PromoteInfo?) {
        updateItemStates(owner.globalViewModel)
        // When no package name is found, the slot scan is skipped; only the state refresh above
        // runs.
        val pkg = AppInstaller.getJsonString("packageName", promote?.jumpValue)
        if (pkg.isEmpty()) return
        // A missing adapter gives 0, so the loop does nothing.
        val count = adapter?.itemCount ?: 0
        for (i in 0 until count) {
            val item = adapter?.getItem(i)
            if (item is AppInfo && AppInstaller.getJsonString("packageName", item.jumpValue) == pkg) {
                adapter?.notifyItemChanged(i)
            }
        }
    }

    /** The home page's name for [setAppList]. */
    fun setApps(list: List<*>) = setAppList(list)

    fun setAppList(list: List<*>) {
        // Layout mode 6 needs the grid adapter with 48-unit spacing, and every other mode the
        // default adapter with 67. The adapter, spacing and listeners are rebuilt only when the
        // type changes.
        val layoutMode = AppContextHolder.getConfig().layoutMode
        val listener = focusListener
        val gridView = hgv
        if (layoutMode == 6) {
            if (adapter !is GridAppItemAdapter) {
                adapter = GridAppItemAdapter(listener)
                gridView.setHorizontalSpacing(DimenUtils.convert(1, 48.0F, 0.5F).toInt())
                setupAdapterListeners()
                gridView.setAdapter(adapter)
            }
        } else if (adapter !is DefaultAppItemAdapter) {
            gridView.setHorizontalSpacing(DimenUtils.convert(1, 67.0F, 0.5F).toInt())
            adapter = DefaultAppItemAdapter(listener)
            setupAdapterListeners()
            gridView.setAdapter(adapter)
        }

        // Both dialogs are dismissed before the new items go in, so none stays open over a changed
        // list.
        val host = owner
        val selectDialog = host.getChildFragmentManager().findFragmentByTag("DialogAppSelect") as? DialogFragment
        selectDialog?.dismissAllowingStateLoss()

        val operationDialog =
            host.getChildFragmentManager().findFragmentByTag("OperationDialogFragment") as? CleanupDialogFragment
        operationDialog?.dismissAllowingStateLoss()

        // The list is passed through unchecked; its items may be AppInfo or other types, and only
        // AppInfo items get states and dialogs.
        @Suppress("UNCHECKED_CAST")
        adapter?.setItems(list as List<Any?>, diffCallback)

        // If there's a pending app, check if it's installed
        val info = pendingApp
        if (info != null) {
            val jumpValue = info.getJumpValue()
            // Stays empty when the jump value is null, not an object, has no packageName, or
            // reading it throws.
            var pkgName = ""
            if (jumpValue != null) {
                try {
                    if (jumpValue.isJsonObject) {
                        val element = (jumpValue as JsonObject).get("packageName")
                        if (element != null) {
                            val asString: String? = element.asString
                            if (asString != null) {
                                pkgName = asString
                            }
                        }
                    }
                } catch (_: Throwable) {
                }
            }

            // A pending app stays pending across lists until its package shows up as installed.
            if (InstallManager.isInstalled(application, pkgName)) {
                pendingApp = null // If installed, clear the pending app
            }
        }
    }

    companion object {
        /** Redraws the slot at [position] (the operation dialog's refresh). */
        @JvmStatic
        fun refreshItem(controller: AppGridController, position: Int) {
            // Negative positions are ignored, such as the -1 left before any dialog has opened.
            if (position >= 0) controller.adapter?.notifyItemChanged(position)
        }
    }
}
