/*
 * Forwards each integer to setPosition of the banner the shared reference holds at call time;
 * every type does the same, and an empty reference does nothing.
 */
package home.promote

import app.databinding.PromoteBannerView
import kotlin.jvm.internal.Ref

/**
 * 将收到的整数转交给引用中的 PromoteBannerView
 */
class PromoteFocusCallback(
    val banner: Ref.ObjectRef<PromoteBannerView?>,
    val type: Int
) : Function1<Int, Unit> {
    override fun invoke(dpadType: Int) {
        when (type) {
            0 -> banner.element?.setPosition(dpadType)
            1 -> banner.element?.setPosition(dpadType)
            else -> banner.element?.setPosition(dpadType)
        }
    }
}
