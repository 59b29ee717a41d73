package app.settings.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.base.ItemAdapter
import app.databinding.SettingListBinding
import app.home.dispatch.ActionDispatcher

/**
 * A settings page that lists rows (layout fragment_setting_list): a click on a [SettingItem] opens
 * what its id names, one on a [ToggleSettingItem] flips it (ActionDispatcher kind 1). Dialogs it
 * opens go to its child fragment manager. The back arrow shows when pages are stacked.
 */
abstract class SettingsTabFragment : BaseBindingFragment<SettingListBinding>() {
    protected val adapter = ItemAdapter(0)

    abstract val title: String

    /** The rows, read each time the page is made. */
    abstract fun createItems(): List<Any>

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): SettingListBinding =
        SettingListBinding.inflate(inflater, parent, false)

    override fun init() {
        binding.title = title
        binding.showBack = (activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 1
        adapter.setOnItemClickListener(ActionDispatcher(1, this))
        binding.gridView.adapter = adapter
        adapter.setData(createItems())
    }

    override fun restoreFocus() {
        binding.gridView.requestFocus()
    }
}
