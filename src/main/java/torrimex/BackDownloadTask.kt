/*
 * Runnable that performs one step on a download dialog's root, chosen by kind. Kind 0 dismisses
 * it, 1 sets up a blurred backdrop and slides the card in from below, 3 hides the host activity,
 * and 2, 4 and any other value reset the root.
 */
package torrimex

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import app.databinding.BackDownloadBinding
import bundle.BlurHelper
import com.garlatia.tvhome.R
import com.garlatia.tvhome.appstore.torrimex.BackDownloadRoot
import eightbitlab.com.blurview.RenderScriptBlur

class BackDownloadTask(val root: BackDownloadRoot, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding:BackDownloadBinding = root.binding<BackDownloadBinding>()
                binding.root.resources.getString(R.string.bg_download_tip)
                root.dismiss()
            }
            1 -> {
                // Blur is set up only on API 21 and above, and the slide-in further down runs on
                // every level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val decorView: View? = root.activity.window?.decorView
                    //ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible.
                    val rootView = decorView?.findViewById<View>(android.R.id.content) as ViewGroup
                    val windowBackground = decorView!!.background
                    val binding = root.binding<BackDownloadBinding>()
                    binding.blurView
                        .setupWith(rootView, RenderScriptBlur(binding.blurView.context))
                        .setFrameClearDrawable(windowBackground)
                        .setBlurRadius(20F)
                    binding.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
                    BlurHelper.setup(binding.blurView)
                }
                val binding = root.binding<BackDownloadBinding>()
                val blurView = binding.blurView
                // 从下方弹出动画
                blurView.animate()
                    .cancel()
                blurView.clearAnimation()
                // The start offset is bottom plus height. For example, bottom 900 and height 300
                // start the view 1200 px lower, and it then animates to 0 over 300 ms.
                blurView.translationY = (blurView.bottom + blurView.height).toFloat()
                blurView.animate()
                    .translationY(0f)
                    .setDuration(300L)
                    .start()

            }
            2 -> {
                root.reset()
            }
            3 -> {
                root.activity.hide()
            }
            4 -> {
                root.reset()
            }
            else -> {
                root.reset()
            }
        }
    }
}
