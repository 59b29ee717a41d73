package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.tv.libflow.widget.ImgConstraintLayout

/**
 * A rounded-rectangle outline over the whole view; [kind] 1 takes the radius from the
 * [ImgConstraintLayout] given as [target].
 */
class RadiusOutlineProvider(val kind: Int, val target: Any) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val radius = ImgConstraintLayout.getRadius(target as ImgConstraintLayout)
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
