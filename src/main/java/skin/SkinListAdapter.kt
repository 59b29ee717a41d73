/*
 * Leanback adapter for the skin list that holds one selected index (-1 for none), which
 * FindPhotoCollector keeps in step with the current skin path.
 */
package skin

import androidx.lifecycle.LifecycleCoroutineScope
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import kotlinx.coroutines.launch
import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

class SkinListAdapter(
    val viewModel: SkinViewModel,
    val activity: SwitchSkinActivity,
    lifecycleScope: LifecycleCoroutineScope
) : BaseLeanbackAdapter() {
    var selectedPosition: Int = -1

    init {
        // Launched in the lifecycle scope, so collection stops when that scope ends.
        lifecycleScope.launch(block = FindPhotoCollector(this))
    }

    public override fun createPresenter(): ItemPresenter {
        return BindingTypeAdapter(this, 9)
    }
}
