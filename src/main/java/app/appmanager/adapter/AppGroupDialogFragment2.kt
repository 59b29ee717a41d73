/*
 * Shows a dialog with a five-column grid of items taken from viewModel.appsFlow. init wires the
 * click and focus handlers, sets up the grid and starts StartedListLauncher, which, while the view
 * is STARTED, feeds appsFlow through ListFlowCollector and ListItemsApplier into adapter, diffed
 * by helper. viewModel must be assigned before init runs, and onResume restores the selection and
 * focus.
 */
package app.appmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.cleanup.ClickAction
import app.home.dispatch.ActionDispatcher
import app.home.dispatch.ItemDiffCallback
import app.home.dispatch.TvPresenterSelector
import app.support2.FloatFormatter
import app.support2.FocusChangeListener
import com.garlatia.tvhome.R
import app.databinding.GroupDialogBinding
import com.tv.base.ui.BaseDialogVBFragment
import kotlinx.coroutines.launch
import skin.DelayedAction
import dimen.DimenProvider

class AppGroupDialogFragment2 : BaseDialogVBFragment<GroupDialogBinding>() {

    /**
     * Set by whoever opens the dialog; if it is still null when init runs, the dialog dismisses
     * itself.
     */
    var viewModel: AppManagerViewModel? = null

    private val horizontalSpacing by lazy(DimenProvider(5))
    private val verticalSpacing by lazy(DimenProvider(6))
    
    /**
     * Shared with ListItemsApplier, which replaces its items using helper as the diff callback.
     */
    val adapter = TvPresenterSelector(6)
    val helper = ItemDiffCallback(11)
    /** The grid's adapter, under the name the focus listener reads. */
    val selectorView get() = adapter
    
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GroupDialogBinding.inflate(inflater, container, false)
    
    override fun init() {
        
        binding.root.setOnClickListener(ClickAction(20, this))
        
        if (viewModel == null) dismissAllowingStateLoss()
        
        with(binding.eclFocusFrame) {
        
            setHandledHorizontal(false)
            setHandledVertical(true)
        }
        
        with(binding.rvItems) {
            
            itemAnimator = null
            // applyGridSpacing below is given the same span of 5, so the two numbers change
            // together.
            layoutManager = GridLayoutManager(requireContext(), 5)
            FloatFormatter.applyGridSpacing(
                this, horizontalSpacing, verticalSpacing, 5
            )
    
            // lifecycleScope resolves to the fragment here, not to the RecyclerView; collection
            // restarts each time the view lifecycle returns to STARTED.
            lifecycleScope.launch { StartedListLauncher(this@AppGroupDialogFragment2).execute() }
    
            adapter = this@AppGroupDialogFragment2.adapter
    
            this@AppGroupDialogFragment2.adapter.setOnItemClickListener(
                ActionDispatcher(13, this@AppGroupDialogFragment2)
            )
        }

        binding.rvItems.post(DelayedAction(10, this))
        
        binding.btnCancel.onFocusChangeListener = FocusChangeListener(9, this)
    }

    override fun onResume() {

        super.onResume()

        adapter.selectLast()
        
        // Moves focus to the grid only when nothing inside the dialog holds it, so a focused
        // cancel button keeps focus.
        if (!binding.root.hasFocus()) binding.rvItems.requestFocus()
    }

    init { setStyle(STYLE_NORMAL, R.style.DialogNoDim) }
}
