package skin

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import coroutines.CoroutineUtils
import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import presenter.ItemPresenter

class SkinListAdapter(
    val viewModel: SkinViewModel,
    val activity: SwitchSkinActivity,
    lifecycleScope: LifecycleCoroutineScopeImpl
) : BaseLeanbackAdapter() {
    /**
     * -1 means no row is selected.
     */
    var selectedPosition: Int = -1

    init {
        // The collector runs in the lifecycle scope, so selection tracks the skin path only while
        // that lifecycle is active.
        CoroutineUtils.launch(lifecycleScope, null, null, FindPhotoCollector(this), 3)
    }

    public override fun createPresenter(): ItemPresenter {
        return BindingTypeAdapter(this, 9)
    }
}
