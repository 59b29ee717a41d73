/*
 * Wraps a shared banner reference as a no-argument callback that expands or collapses that banner,
 * choosing by the type fixed at construction.
 */
package home.promote

import app.databinding.PromoteBannerView
import kotlin.jvm.internal.Ref

/**
 * 按 type 调用引用中 PromoteBannerView 的 setExpanded
 */
class FocusStateCallback(
    val banner: Ref.ObjectRef<PromoteBannerView?>,
    val type: Int
) : () -> Unit {
    override fun invoke() {
        // Types 1, 4 and 7 expand and all others collapse; the reference is read on each call, and
        // an empty one does nothing.
        when (type) {
            0 -> banner.element?.setExpanded(false)
            1 -> banner.element?.setExpanded(true)
            2 -> banner.element?.setExpanded(false)
            3 -> banner.element?.setExpanded(false)
            4 -> banner.element?.setExpanded(true)
            5 -> banner.element?.setExpanded(false)
            6 -> banner.element?.setExpanded(false)
            7 -> banner.element?.setExpanded(true)
            else -> banner.element?.setExpanded(false)
        }
    }
}
