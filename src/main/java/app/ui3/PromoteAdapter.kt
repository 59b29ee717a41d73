/*
 * Binds promote items in two layouts chosen by the variant. Variant 0 uses HomeBinding, which also
 * registers a layout listener on the frame container for the shaded image. Any other variant uses
 * DetailBinding. Both layouts get the PromoteInfo, its state from ApkInstaller, display mode 1 and
 * an immediate executePendingBindings. Install actions pass jumpValue to AppInstaller with an
 * IndexDispatcher and three VisibilityToggle callbacks, whose indexes are offset by the variant.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleCoroutineScope
import app.background.tasks.AppInstaller
import app.databinding.DetailBinding
import app.databinding.HomeBinding
import app.home.collectors.ApkInstaller
import com.garlatia.tvhome.ui.home.PromoteInfo
import app.ui3.ImageReloadListener as PromoteLayoutListener

class PromoteAdapter(scope: LifecycleCoroutineScope, private val variant: Int) : BasePromoteAdapter(scope) {

    override fun createBinding(parent: ViewGroup): ViewDataBinding {
        return when (variant) {
            // The binding created here fixes which cast bindPromote and bindPromoteActions use, so
            // the variant must not change between creating and binding a holder.
            0 -> HomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else -> DetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }

    override fun bindPromote(holder: GridPromoteViewHolder, promoteInfo: PromoteInfo) {
        when (variant) {
            // Only the grid layout needs the layout listener, so it has its own method.
            0 -> bindGridItem(holder, promoteInfo)
            else -> {
                (holder.binding as DetailBinding).setPromoteInfo(promoteInfo)
                (holder.binding as DetailBinding).setPromoteState(ApkInstaller.checkPromoteState(promoteInfo))
                (holder.binding as DetailBinding).setDisplayMode(1)
                (holder.binding as DetailBinding).executePendingBindings()
            }
        }
    }

    /**
     * The listener is added on every bind, and executePendingBindings applies the new values right
     * away instead of on the next frame.
     */
    private fun bindGridItem(holder: GridPromoteViewHolder, promoteInfo: PromoteInfo) {
        (holder.binding as HomeBinding).frameContainer.addOnLayoutChangeListener(PromoteLayoutListener(holder, this))
        (holder.binding as HomeBinding).setPromoteInfo(promoteInfo)
        (holder.binding as HomeBinding).setPromoteState(ApkInstaller.checkPromoteState(promoteInfo))
        (holder.binding as HomeBinding).setDisplayMode(1)
        (holder.binding as HomeBinding).executePendingBindings()
    }

    /**
     * The callback indexes 0, 1 and 2 belong to variant 0 and 3, 4 and 5 to the other variant, and
     * the dispatcher index matches the variant in the same way. So each variant's toggles act on
     * its own binding type.
     */
    override fun bindPromoteActions(holder: GridPromoteViewHolder, promoteInfo: PromoteInfo) {
        when (variant) {
            0 -> {
                val action = IndexDispatcher(holder, 0)
                val update = VisibilityToggle(holder, 0)
                val progress = VisibilityToggle(holder, 1)
                val base = VisibilityToggle(holder, 2)
                AppInstaller.startInstallFlowDefault(promoteInfo.jumpValue, action, update, progress, base)
            }
            else -> {
                val action = IndexDispatcher(holder, 1)
                val update = VisibilityToggle(holder, 3)
                val progress = VisibilityToggle(holder, 4)
                val base = VisibilityToggle(holder, 5)
                AppInstaller.startInstallFlowDefault(promoteInfo.jumpValue, action, update, progress, base)
            }
        }
    }
}
