/*
 * Binds each banner string to the holder's image view through ImageLoader. With isLocalFile every
 * item is a file path. Otherwise "default" selects a bundled background, a string that parses as
 * an Int (say "42") is used as a drawable resource id, and anything else is loaded as a URL.
 */
package skin

import com.garlatia.tvhome.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import app.clean2.ImageLoader
import java.io.File

class BannerAdapter2(
    data: ArrayList<String>,
    val isLocalFile: Boolean
) : BannerImageAdapter<String>(data) {
    override fun onBindView(holder: BannerImageHolder?, item: String?, position: Int, total: Int) {
        // A null holder is skipped and binds nothing.
        if (holder != null) {
            val imageView = holder.imageView
            if (isLocalFile) {
                ImageLoader.loadFileWithRadius(imageView, File(item!!))
            } else {
                if (item == "default") {
                    ImageLoader.loadResWithRadius(imageView, R.drawable.home_default_bg, 0)
                } else {
                    // A numeric entry is a drawable resource id, anything else is loaded as a URL.
                    val resId = item?.toIntOrNull()
                    if (resId != null) {
                        ImageLoader.loadResWithRadius(imageView, resId, 0)
                    } else {
                        ImageLoader.loadUrlWithRadius(imageView, item, 0, 0)
                    }
                }
            }
        }
    }
}
