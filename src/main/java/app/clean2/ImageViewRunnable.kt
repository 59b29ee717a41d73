package app.clean2

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garlatia.tvhome.R

class ImageViewRunnable(val imageView: AppCompatImageView, val type: Int) : Runnable {
    override fun run() {
        // Failures are logged and swallowed, so a posted run cannot crash the main loop.
        runCatching {
            com.bumptech.glide.d.o(imageView, ContextCompat.getColor(imageView.context, R.color.transparent))
        }.onFailure {
            Log.e(null, "ImageViewUtil", it)
        }
    }
}
