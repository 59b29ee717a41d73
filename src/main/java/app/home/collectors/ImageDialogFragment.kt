package app.home.collectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide

/**
 * The picture of a promote whose jump is an image (type 2): the picture at [setImageUrl] over the
 * whole dialog; back closes it. A new URL while it is shown replaces the picture.
 */
class ImageDialogFragment : DialogFragment() {

    private var imageUrl: String? = null
    private var imageView: ImageView? = null

    fun setImageUrl(url: String) {
        imageUrl = url
        imageView?.let { load(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView = this
            load(this)
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        imageView = null
        super.onDestroyView()
    }

    private fun load(view: ImageView) {
        imageUrl?.let { Glide.with(this).load(it).into(view) }
    }
}
