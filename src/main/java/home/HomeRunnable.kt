package home

import android.Manifest
import app.clean2.PermissionUtil
import app.home.collectors.HomeViewModel
import app.databinding.HomeBaseBinding
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.HomeActivity

/**
 * kind 0 asks for the storage permissions the launcher uses (HomeActivity.checkPermissions posts
 * it 3 s after resume); kind 1 draws the home background from the current home info.
 */
class HomeRunnable(private val kind: Int, private val activity: HomeActivity) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (activity.isFinishing) return
                TvHomeConfig.setRequestedPermission() // a restricted device is asked once (HomeActivity.checkPermissions)
                val permissions = arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                PermissionUtil.requestPermissions(
                    activity, permissions, {}, {},
                    { PermissionUtil.tryPermissions(activity, permissions) }, {}, {}
                )
            }
            else -> {
                val blurImage = (activity.binding as HomeBaseBinding).blurImage
                blurImage.normalImage(activity, blurImage.normalView, HomeViewModel.homeInfo.value)
            }
        }
    }
}
