/*
 * Animates ViewPager pages as cards. Each page holds two views in its tags: the plain tag's view
 * is scaled and faded by 1 - |position|, while the background stored under R.id.mine_item_bg fades
 * on its own curve. Pages more than one step away have both views set to zero.
 */
package app.home.dispatch

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.garlatia.tvhome.R

class CardPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // 这里的position为page与左右中间view之间的偏移量
        // 例如左边第一个page则为-1，中间的page则为0，右边第一个page则为1
        // position < - 1 或position > 1，则该page为不可见page
        // - 1 ~ 0，当前中间view为page滑向左边
        // 0 ~ 1，当前中间view为page滑向右边
        if (position < -1 || position > 1) {
            (page.tag as? View)?.let { v ->
                v.alpha = 0f
                v.scaleX = 0f
                v.scaleY = 0f
            }
            (page.getTag(R.id.mine_item_bg) as? View)?.alpha = 0f
        } else {
            // 1.透明度变化
            var alphaFactor = 0f
            // position在-1~0时
            if (position < 0) {
                // For position -0.4 the background alpha is 0.6. The clamp at zero only takes
                // effect at exactly -1, since values below -1 were handled above.
                alphaFactor = 1 - Math.abs(position)
                if (alphaFactor <= 0f) {
                    alphaFactor = 0f
                }
            } else {
                //0~1
                if (position > 0.6) {
                    // 超过0.6时背景完全透明
                    alphaFactor = 0f
                } else {
                    alphaFactor = 1 - Math.abs(position)
                    if (alphaFactor <= 0f) {
                        alphaFactor = 0f
                    }
                }
            }

            // 2.缩放变化
            var factor = 1- Math.abs(position)
            if (factor <= 0f) {
                factor = 0f
            }
            (page.tag as? View)?.let { v ->
                v.scaleX = factor
                v.scaleY = factor
                v.alpha = factor
            }
            (page.getTag(R.id.mine_item_bg) as? View)?.alpha = alphaFactor
        }
    }
}
