/*
 * Shows a titled vertical grid holding one header item, built by createListHeader on first access.
 * The back control is shown only when the activity's back stack is deep enough. init wires the
 * binding and adapter, requestInitialFocus focuses the grid, and refreshData runs on every resume.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment as BaseFragment
import app.cleanup.UiTask
import app.databinding.SettingListBinding as HomeBinding
import app.home.dispatch.ItemDiffCallback
import app.home.dispatch.TvPresenterSelector
import com.garlatia.tvhome.data.kv.TvHomeConfig

class HomeFragment(private val title: String) : BaseFragment<HomeBinding>() {
    private val adapter = TvPresenterSelector(9)

    @get:JvmName("speedItemLazy")
    private val speedItem by lazy { createListHeader(this) }

    fun getSpeedItem() = speedItem


    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeBinding {
        return HomeBinding.inflate(layoutInflater, container, false)
    }

    override fun init() {
        binding.gridView.verticalSpacing=8f.px.toInt()
        binding.title = title
        val backStackCount = activity?.supportFragmentManager?.backStackEntryCount
        // A null activity, or a back stack of zero or one entry, hides the back control; two or
        // more entries show it.
        binding.showBack = backStackCount != null && backStackCount > 1
        binding.gridView.adapter = adapter

        // Set before setItems, so the item enters the adapter already carrying the configured
        // value.
        speedItem.speedVisible = TvHomeConfig.isShowSpeed
        adapter.setItems(
            mutableListOf(speedItem),
            ItemDiffCallback(5)
        )

        adapter.setOnItemClickListener(HomeItemClickListener())

    }

    override fun requestInitialFocus() {
        binding.gridView.let { grid ->
            grid.requestFocus()
            grid.post(UiTask(25, this))
            adapter.selectLast()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

}
