/*
 * When run, sets the image view's tint list to the single color from the transparent color
 * resource. Any exception is caught and logged rather than thrown to the thread that runs it.
 */
package app.clean2

import android.content.res.ColorStateList
import androidx.core.widget.ImageViewCompat
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garlatia.tvhome.R

class ImageViewRunnable(val imageView: AppCompatImageView, val type: Int) : Runnable {
    override fun run() {
        runCatching {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(imageView.context, R.color.transparent)))
        }.onFailure {
            Log.e(null, "ImageViewUtil", it)
        }
    }
}
