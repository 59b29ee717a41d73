/*
 * Shows a dialog with a grid of apps, either all apps or one group's apps as showAllApps chooses,
 * sized and padded by isLargeGrid. createViewBinding builds the binding from the inflated layout.
 * init then wires listeners, fills title, spacing, padding and background, picks the wide or
 * compact adapter and observes the matching list of the shared viewModel. refreshList asks that
 * viewModel to reload from the repository's current apps and the home screen's curated list. An
 * app callback is registered at the end of init and removed in onDestroyView, so it lasts for the
 * life of the view.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.tasks.ActionCallback
import app.background.tasks.AppBeanComparator
import app.cleanup.ClickAction
import app.databinding.AppListDialogBinding
import app.focus.DimenUtils
import app.home.collectors.HomeViewModel
import app.home.dispatch.DelegatingObserver
import app.home.dispatch.DeferredAction
import app.resources.AppContextHolder
import app.support2.DiffCallback
import app.support2.FocusChangeListener
import app.support2.setContentPadding
import app.support2.setGridSpacing
import app.view.ViewFinder
import compat.core.ContextResourcesCompat
import skin.DelayedAction
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.tv.base.ui.BaseDialogVBFragment
import com.tv.base.widget.EventConstraintLayout
import eightbitlab.com.blurview.BlurView

/**
 * viewModel supplies the observed lists. isLargeGrid selects 4 columns, the larger dimensions and
 * wideAdapter; otherwise the grid gets 5 columns and compactAdapter. groupTitle gives the title
 * only when showAllApps is false, and callback is handed to clickHandler.
 */
class AppListDialogFragment(
    val viewModel: AppManagerViewModel,
    val isLargeGrid: Boolean,
    val groupTitle: AppBean,
    val showAllApps: Boolean,
    callback: () -> Unit
) : BaseDialogVBFragment<AppListDialogBinding>() {
    val layoutConfig = DiffCallback(AppBeanComparator(1), AppBeanComparator(2), null)
    /**
     * Read only in onResume here: while it is false, every resume moves focus back into the grid.
     */
    var focusHandled = false
    var isClosing = false
    var isPlaceholderShown = false
    /** Set once an app of this dialog was added to the group. */
    var changed = false
    /**
     * -1 means no remembered item. Any other value makes onResume post a deferred action for that
     * adapter position instead of focusing the whole list.
     */
    var selectedPosition = -1
    /**
     * Built lazily; init reads only the one matching isLargeGrid, compact for the 5-column grid
     * and wide for the 4-column one.
     */
    val compactAdapter by lazy(FragmentAction(this, 3))
    val wideAdapter by lazy(FragmentAction(this, 4))
    var selectionState: AppOperationDialog? = null
    /**
     * Assigned once in the init block below, since a val without an initializer must be set during
     * construction.
     */
    val placeholderApp: AppBean
    /**
     * Renames the JVM getter so it does not clash with getDefaultAdapter(), which would otherwise
     * have the same name and no parameters.
     */
    @get:JvmName("defaultAdapterValue")
    val defaultAdapter by lazy(FragmentAction(this, 0))

    /**
     * Receives the constructor's callback and is built on first read, which can also happen
     * through onAppClick.
     */
    val clickHandler by lazy(ActionCallback(5, this, callback))
    /** The app click handler ([clickHandler]) as the lazy that AppBeanClickListener reads. */
    @JvmField val onAppClick: Lazy<Any> = lazy { clickHandler }
    /** Closes this dialog on an app update, from its view's start to its end. */
    private val appCallback = AppInstallCallback(this)

    companion object

    /** The items' Menu-key handler ([defaultAdapter]) as the lazy that KeyEventHandler reads. */
    fun getDefaultAdapter(): Lazy<AppItemLongPressHandler> = lazyOf(defaultAdapter as AppItemLongPressHandler)

    /**
     * Looks up focus_holder, content_layout, group_app_list and list_title in that order, setting
     * missingId just before each lookup, so the exception names the first absent child. For
     * example, if group_app_list is missing, the message carries that id's resource name even when
     * list_title is also missing.
     */
    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): AppListDialogBinding {
        val view = layoutInflater.inflate(
            R.layout.app_list_dialog,
            viewGroup,
            false
        )
        // The id of the first required child that is missing, reported in the exception below.
        var missingId = R.id.focus_holder
        val overlayView = ViewFinder.findChildView(R.id.focus_holder, view)
        if (overlayView != null) {
            // The root is cast without a check, so a layout whose root is not a BlurView fails
            // here with ClassCastException.
            val blurView = view as BlurView
            missingId = R.id.content_layout
            val contentLayout = ViewFinder.findChildView(R.id.content_layout, view) as EventConstraintLayout?
            if (contentLayout != null) {
                missingId = R.id.group_app_list
                val appList = ViewFinder.findChildView(R.id.group_app_list, view) as RecyclerView?
                if (appList != null) {
                    missingId = R.id.list_title
                    val titleText = ViewFinder.findChildView(R.id.list_title, view) as TextView?
                    if (titleText != null) {
                        return AppListDialogBinding(blurView, overlayView, contentLayout, appList, titleText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Takes a snapshot of the repository's current app value instead of collecting the flow. The
     * curated list is null while the activity-scoped HomeViewModel has no subInfo value, and
     * requireActivity throws if the fragment is detached.
     */
    fun refreshList() {
        val groupedApps = GlobalRepository.allAppFlow.value
        val subCuratedList = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
            .subInfo.value?.subCuratedList
        viewModel.loadApps(groupedApps, subCuratedList)
    }

    override fun init() {
        binding.rootView.setOnClickListener(ClickAction(18, this))
        binding.contentLayout.setOnHandleEventListener(AppItemBinder(this, 2))
        binding.appList.setOnFocusChangeListener(FocusChangeListener(7, this))

        val groupName = if (showAllApps) {
            DimenUtils.getCheckedString(R.string.global_all_apps, "getString(...)")
        } else {
            groupTitle.groupName
        }
        binding.titleText.text = groupName

        // The same column count goes to the layout manager and to setGridSpacing, so both agree on
        // the number of columns.
        val columnCount = if (isLargeGrid) 4 else 5
        val spacingExtent = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 48, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 61, 0.5f)
        }.toInt()
        val spacingIntersection = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 48, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 64, 0.5f)
        }.toInt()

        with(binding.appList) {
            // With no item animator, list updates apply without change animations.
            itemAnimator = null
            layoutManager = GridLayoutManager(requireContext(), columnCount)
            setGridSpacing(spacingExtent, spacingIntersection, columnCount)
        }

        // Each padding side has a large and a compact size; start and end use equal values, so the
        // horizontal padding is symmetric.
        val startPadding = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 72, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 83, 0.5f)
        }.toInt()
        val topPadding = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 66, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 90, 0.5f)
        }.toInt()
        val endPadding = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 72, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 83, 0.5f)
        }.toInt()
        val bottomPadding = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 54, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 80, 0.5f)
        }.toInt()
        binding.appList.setPadding(startPadding, topPadding, endPadding, bottomPadding)

        // Four sizes for setContentPadding, each chosen by isLargeGrid in the same way as the list
        // padding above.
        val contentMargin = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 320, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 270, 0.5f)
        }.toInt()
        val contentHeight = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 56, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 127, 0.5f)
        }.toInt()
        val contentLayoutMargin = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 320, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 270, 0.5f)
        }.toInt()
        val contentLayoutHeight = if (isLargeGrid) {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 56, 0.5f)
        } else {
            DimenUtils.dimenPx(AppContextHolder.getContext(), 1, 127, 0.5f)
        }.toInt()
        binding.contentLayout.setContentPadding(
            contentMargin,
            contentHeight,
            contentLayoutMargin,
            contentLayoutHeight
        )

        // The single background is used for the all-apps list, and the multi background for one
        // group.
        val backgroundDrawable = if (showAllApps) {
            ContextResourcesCompat.getDrawableCompat(
                AppContextHolder.getContext(),
                R.drawable.app_list_single_background
            )
        } else {
            ContextResourcesCompat.getDrawableCompat(
                AppContextHolder.getContext(),
                R.drawable.app_list_multi_background
            )
        }
        binding.contentLayout.background = backgroundDrawable
        // The chosen adapter must match the column count set above; the cast hands the lazy value
        // to the list as a RecyclerView adapter.
        binding.appList.setAdapter((if (isLargeGrid) wideAdapter else compactAdapter) as RecyclerView.Adapter<*>)
        // Posted to the list's message queue, so it runs after init returns rather than during it.
        binding.appList.post(DelayedAction(8, binding))

        // Observed with the fragment itself as owner, so the observer stays until the fragment is
        // destroyed, not just its view. Only the list that matches showAllApps is observed.
        if (showAllApps) {
            viewModel.appsLiveData.observe(
                this,
                DelegatingObserver(AppListUpdater(this, 0), 3)
            )
        } else {
            viewModel.groupedAppsLiveData.observe(
                this,
                DelegatingObserver(AppListUpdater(this, 1), 3)
            )
        }
        // Paired with removeAppCallback in onDestroyView, so the callback is not left registered
        // after the view is gone.
        GlobalRepository.registerAppCallback(appCallback)
    }

    override fun onDestroyView() {
        // Removed before super, so no app update reaches the callback while the view is torn down.
        GlobalRepository.removeAppCallback(appCallback)
        super.onDestroyView()
    }

    /**
     * A remembered position wins over plain list focus, and both branches are skipped once
     * focusHandled is true.
     */
    override fun onResume() {
        super.onResume()
        if (!focusHandled && selectedPosition != -1) {
            if (selectedPosition != -1) {
                // The action runs 50 ms later on the list's handler, not during resume itself.
                binding.appList.postDelayed(DeferredAction(selectedPosition, 6, this), 50)
            }
        } else if (!focusHandled) {
            binding.appList.requestFocus()
        }
    }

    /**
     * Runs at construction, so the dialog style is set before the dialog is created and
     * placeholderApp is ready before init.
     */
    init {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AlertDialogTheme
        )

        val processedName = DimenUtils.getCheckedString(
            R.string.remote_curtain_delete_app_smart,
            "getString(...)"
        )
        val icon = ContextResourcesCompat.getDrawableCompat(
            AppContextHolder.getContext(),
            R.drawable.ic_delete
        )
        val backgroundDrawable = ContextResourcesCompat.getDrawableCompat(
            AppContextHolder.getContext(),
            R.drawable.content_background
        )
        // Marked as a placeholder with a fixed groupId, so code that reads these fields can tell
        // it apart from real apps.
        placeholderApp = AppBean(processedName, icon, backgroundDrawable).apply {
            isPlaceHolder = true
            groupId = 1001L
        }
    }
}
