/*
 * Shows the saved weather cities as a horizontal grid that starts with an "add" tile, and keeps
 * that grid in step with an outer tab strip and ViewPager passed in from outside. initView wires
 * the key, click, scroll and page listeners, builds the CityAdapter once with ActionDispatcher
 * kind 0 for clicks, observes dataManager.cities and fills the grid through loadCityList. The
 * companion's updateCityPanel places the top and bottom action panels under anchorView. The page
 * listener added to the shared pager is removed in onDestroyView, because the pager does not
 * belong to this fragment.
 */
package app.home.dispatch

import com.garlatia.tvhome.R
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.background.tasks.ActionLambda2
import app.weather.data.DataManager as CityDataManager
import app.databinding.FrameGridBinding
import app.focus.FocusAction
import app.widget.BorderActionListener
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.tv.base.ui.BaseVBFragment
import com.tv.libflow.widget.TvSelectedHorizontalGridView

class CityTabFragment(
    val focusView: TvSelectedHorizontalGridView,
    val viewPager: ViewPager,
    val dataManager: CityDataManager
) : BaseVBFragment<FrameGridBinding>() {

    /**
     * Kept across view recreation: initView builds an adapter only while this is null, so the
     * click and focus handlers are attached once.
     */
    var adapter: CityAdapter? = null
    /**
     * Read by updateCityPanel for its on-screen x position; nothing in this class assigns it.
     */
    var anchorView: View? = null
    /**
     * Held so that onDestroyView can remove exactly the listener instance it added.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null
    val itemListener = ItemDiffCallback(0)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FrameGridBinding {
        return FrameGridBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        binding.gridView.setItemAnimator(null)
        val gridView = binding.gridView
        val context = binding.root.context
        // 48 dp is converted to pixels and rounded by adding 0.5 before truncating. Example: at
        // density 2.0, 96 + 0.5 = 96.5, which truncates to 96.
        gridView.setHorizontalSpacing(
            (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources.displayMetrics) + 0.5f).toInt()
        )
        binding.gridView.setOverstepBorderListener(BorderActionListener(4, this))

        val pageChangeListener = CityPageChangeListener(this)
        pageListener = pageChangeListener
        viewPager.addOnPageChangeListener(pageChangeListener)

        binding.gridView.addOnScrollListener(RecyclerScrollListener(0, this))

        binding.itemBinding.cityButton.setOnKeyListener(CityKeyListener(this, 0))
        binding.itemBinding.cityButton.setOnClickListener(CityClickListener(this, 0))
        binding.titleView.setOnKeyListener(CityKeyListener(this, 1))
        binding.titleView.setOnClickListener(CityClickListener(this, 1))

        if (adapter == null) {
            val newAdapter = CityAdapter(dataManager)
            adapter = newAdapter
            newAdapter.adapterListener.clickHandler = ActionDispatcher(0, this)
            adapter?.adapterListener?.focusHandler = FocusAction(3, this)
        }
        binding.gridView.setAdapter(adapter)

        // City changes are observed only while this fragment's view lifecycle is active.
        dataManager.cities.observe(viewLifecycleOwner, DelegatingObserver(ActionLambda2(3, this), 1))
        loadCityList()
    }

    fun loadCityList() {
        // Index 0 is always the "add" marker, followed by cityNames in order. This is why
        // ActionDispatcher subtracts one from the position to get a page.
        val items: MutableList<Any?> = ArrayList()
        items.add("add")
        items.addAll(dataManager.cityNames)
        adapter?.setItems(items, itemListener)

        // Selection and focus move to the first city only if the title view accepts focus first;
        // otherwise the grid is filled but focus stays where it was.
        if (binding.titleView.requestFocus()) {
            binding.gridView.setSelectedPosition(1)
            binding.gridView.requestFocus()
            binding.gridView.post(CityTabRunnable(this, 0))
        }
    }

    /** Reloads the grid after the saved cities change. */
    fun refresh() = loadCityList()

    override fun onDestroyView() {
        pageListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only a visible tab takes focus back on resume; the adapter's selection is updated either
        // way.
        if (this.userVisibleHint) {
            binding.gridView.requestFocus()
        }
        adapter?.adapterListener?.updateSelection()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Any exception thrown while moving focus or refreshing is swallowed, so a hint change
        // never propagates an error.
        try {
            if (isVisibleToUser) {
                binding.gridView.requestFocus()
                adapter?.notifyDataSetChanged()
            } else {
                // Hiding this tab hands focus back to the outer tab strip.
                focusView.requestFocus()
            }
        } catch (_: Throwable) {}
    }

    companion object {
        // Places the city action panel under the anchor view, or hides it for the "add" and "location" entries
        @JvmStatic
        fun updateCityPanel(fragment: CityTabFragment, city: String?) {
            // A null city leaves both panels as they are.
            if (city != null) {
                if (city != "add" && city != "location") {
                    val anchor = fragment.anchorView
                    // The panels move only when an anchor exists and the grid is idle (scroll
                    // state 0). During a scroll, or with no anchor, they keep their previous
                    // position and visibility.
                    if (anchor != null && fragment.binding.gridView.scrollState == 0) {
                        val location = IntArray(2)
                        anchor.getLocationOnScreen(location)

                        fragment.binding.bottomContainer.visibility = View.VISIBLE
                        fragment.binding.bottomContainer.translationX = location[0].toFloat()
                        // The title text depends on whether this city is the saved current city.
                        if (city == TvHomeConfig.curCity) {
                            fragment.binding.titleView.setText(R.string.format_equipment)
                        } else {
                            fragment.binding.titleView.setText(R.string.weather_set_default)
                        }
                        fragment.binding.topContainer.visibility = View.VISIBLE
                        fragment.binding.topContainer.translationX = location[0].toFloat()
                    }
                } else {
                    fragment.binding.bottomContainer.visibility = View.GONE
                    fragment.binding.topContainer.visibility = View.GONE
                }
            }
        }
    }
}
