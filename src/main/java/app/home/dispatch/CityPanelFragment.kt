package app.home.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.background.tasks.ActionLambda2
import app.databinding.CityPanelBinding
import com.garlatia.tvhome.weather.model.BaseRegionInfo
import com.tv.base.ui.BaseVBFragment

/**
 * The weather region panel: a row of the regions in [viewModel]'s cityList, refilled on each
 * change (ActionLambda2 kind 2); a click picks a region for the host (CityItemClickListener kind 2).
 */
class CityPanelFragment : BaseVBFragment<CityPanelBinding>() {

    val viewModel: CityPanelViewModel by activityViewModels()

    var adapter: TvPresenterSelector? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CityPanelBinding =
        CityPanelBinding.inflate(inflater, container, false)

    override fun initView() {
        super.initView()
        viewModel.cityList.observe(viewLifecycleOwner, Observer { ActionLambda2(2, this).invoke(it) })
    }
}

/** The regions the panel offers and the one last picked, shared with the panel's host. */
class CityPanelViewModel : ViewModel() {
    val cityList = MutableLiveData<List<BaseRegionInfo>>()
    val picked = MutableLiveData<BaseRegionInfo>()
}
