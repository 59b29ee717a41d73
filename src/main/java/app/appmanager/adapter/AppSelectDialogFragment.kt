/*
 * Shows a dialog with a 4-column grid of apps taken from viewModel.appsFlow. viewModel is assigned
 * from outside after construction, and if it is still null when init runs, the dialog is
 * dismissed. After createViewBinding builds the binding, init wires the click view, grid, item
 * clicks and focus, and collects the flow while the view is started. onResume selects the last
 * item and gives the list focus unless the click view holds it.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.ClickAction
import app.databinding.AppSelectDialogBinding
import app.focus.DimenUtils
import app.home.dispatch.ActionDispatcher
import app.home.dispatch.ItemDiffCallback
import app.home.dispatch.TvPresenterSelector
import app.support2.FocusChangeListener
import app.support2.setGridSpacing
import app.view.ViewFinder
import skin.DelayedAction
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogVBFragment
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppSelectDialogFragment : BaseDialogVBFragment<AppSelectDialogBinding>() {

    /**
     * Both spacings are computed once, at construction, from the same dimension.
     */
    val horizontalSpacing = DimenUtils.appDimenPx(1, 48.0f, 0.5f).toInt()
    val verticalSpacing = DimenUtils.appDimenPx(1, 48.0f, 0.5f).toInt()
    val listAdapter = TvPresenterSelector(7)
    val sortHelper = ItemDiffCallback(10)
    /** The grid's adapter, under the name the focus listener reads. */
    val selectorView get() = listAdapter

    /**
     * Must be set before the view is created, because init reads it.
     */
    var viewModel: AppManagerViewModel? = null

    init {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AlertDialogTheme
        )
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): AppSelectDialogBinding {
        val view = layoutInflater.inflate(
            R.layout.app_select_dialog,
            viewGroup,
            false
        )
        // The root is cast without a check and fails with ClassCastException if it is not a
        // BlurView.
        val blurView = view as BlurView
        // The id of the first required child that is missing, reported in the exception below.
        var missingId = R.id.select_app_list
        val appList = ViewFinder.findChildView(R.id.select_app_list, view) as RecyclerView?
        if (appList != null) {
            missingId = R.id.select_click_view
            val clickView = ViewFinder.findChildView(R.id.select_click_view, view)
            if (clickView != null) {
                return AppSelectDialogBinding(clickView, appList, blurView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        binding.clickView.setOnClickListener(ClickAction(19, this))

        // The empty run block returns Unit, so the elvis branch runs only when viewModel is null.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state has
        // been saved.
        viewModel?.run {
        } ?: dismissAllowingStateLoss()

        with(binding.appList) {
            itemAnimator = null
            layoutManager = GridLayoutManager(requireContext(), 4)
            setGridSpacing(horizontalSpacing, verticalSpacing, 4)
        }

        // repeatOnLifecycle starts collection each time the view reaches STARTED and cancels it
        // when the view falls below that state. collectLatest drops work for an older emission
        // when a newer one arrives. The block re-reads the flow's value and skips an empty list,
        // so the grid keeps its previous items.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.appsFlow?.collectLatest {
                    viewModel?.appsFlow?.value?.let {
                        if (it.isNotEmpty()) {
                            listAdapter.setItems(it, sortHelper)
                        }
                    }
                }
            }
        }

        binding.appList.setAdapter(listAdapter)
        listAdapter.setOnItemClickListener(ActionDispatcher(12, this))
        binding.rootView.setOnFocusChangeListener(
            FocusChangeListener(
                8,
                this
            )
        )
        binding.appList.post(DelayedAction(9, this))
    }

    /**
     * selectLast runs on every resume, before focus is decided.
     */
    override fun onResume() {
        super.onResume()

        listAdapter.selectLast()
        if (!binding.clickView.hasFocus()) {
            binding.appList.requestFocus()
        }
    }
}
