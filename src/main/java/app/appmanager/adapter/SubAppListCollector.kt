/*
 * Shows or hides the fragment's sub-app row for each HomeSubInfo emission. The first non-empty
 * list creates an AppManagerEntry adapter with focus and click listeners and stores it in
 * fragment.promoteAdapter, so later emissions only swap items.
 */
package app.appmanager.adapter

import android.view.View
import app.home.dispatch.ActionDispatcher
import com.garlatia.tvhome.ui.home.HomeSubInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import focus.FocusListener
import kotlinx.coroutines.flow.FlowCollector

class SubAppListCollector(
    private val fragment: AppManagerFragment
) : FlowCollector<HomeSubInfo?> {
    override suspend fun emit(value: HomeSubInfo?) {
        // A null value, a null list and an empty list all count as empty and take the hiding
        // branch.
        val ok = !value?.subAppList.isNullOrEmpty()
        if (ok) {
            // promoteAdapter survives a hidden phase, so the row reappears with the same adapter
            // rather than a new one.
            if (fragment.promoteAdapter == null) {
                val subAdapter = AppManagerEntry().apply {
                    setOnItemFocusChangeListener(FocusListener(fragment))
                    setOnItemClickListener(ActionDispatcher(11, fragment))
                }
                
                fragment.promoteAdapter = subAdapter
                fragment.binding.rvSubApps.setAdapter(subAdapter)
            }
            
            fragment.promoteAdapter?.apply {
                // ok has already proved the list non-null and non-empty. menuDiffCallback lets
                // setItems update only the entries that changed.
                setItems(value?.subAppList!!, fragment.menuDiffCallback)
            }
            
            fragment.binding.rvSubApps.visibility = View.VISIBLE
            fragment.binding.subAppsTitle.visibility = View.VISIBLE
        } else {
            var gridGap = AppManagerFragment.gridGapSmallLarge
            
            // The title is hidden together with the list, so it never shows above an empty row.
            fragment.binding.rvSubApps.visibility = View.GONE
            fragment.binding.subAppsTitle.visibility = View.GONE
        }
    }
}
