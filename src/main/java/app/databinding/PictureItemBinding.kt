/*
 * Shows one banner picture from a file. Setting picture stores it through a bound delegate, and
 * bindAll loads the file into the image view with Glide.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garlatia.tvhome.R
import java.io.File

/** A picture of the banner list (layout item_picture): shows the file [picture]. */
class PictureItemBinding(root: View) : SimpleDataBinding(root) {
    @JvmField val image: ImageView = root.need(R.id.image)
    var picture: File? by bound(null)

    override fun bindAll() {
        val file = picture
        // A null file clears the image directly rather than starting a Glide request, so a reused
        // row does not keep its previous picture.
        if (file == null) image.setImageDrawable(null) else Glide.with(image).load(file).into(image)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PictureItemBinding(inflateRoot(inflater, R.layout.item_picture, parent, attach))
    }
}
