/*
 * Switches the dialog to its download-started state and toasts the app name joined to the
 * is_download text; a null appInfo prints "null". It sets the title, hides the loading and hint
 * views, stops the spinner animation, runs the pending-jump check and resets the root one second
 * later.
 */
package torrimex

import android.graphics.drawable.AnimationDrawable
import android.view.View
import app.databinding.BackDownloadBinding
import com.garlatia.tvhome.R
import com.garlatia.tvhome.appstore.torrimex.BackDownloadRoot
import app.utils.ToastUtils

suspend fun DownloadPromptCoroutine(root: BackDownloadRoot) {
    val binding:BackDownloadBinding = root.binding<BackDownloadBinding>()
    root.binding<BackDownloadBinding>().root.context?.let {
        ToastUtils.showTextToast(
            it,
            root.appInfo?.appName() + binding.root.resources.getString(R.string.is_download),
            0
        )
    }
    val binding1 = root.binding<BackDownloadBinding>()
    binding1.titleText.text =
        binding.root.resources.getString(R.string.is_download)
    binding1.loadingView.visibility = View.GONE
    (binding.loadingView.background as? AnimationDrawable)?.stop()
    binding.hintView.visibility = View.GONE
    BackDownloadManager.resumePendingJump()
    binding.root.postDelayed(BackDownloadTask(root, 2), 1000L)

}
