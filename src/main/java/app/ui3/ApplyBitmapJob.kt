/*
 * Sets a bitmap on a grid holder's poster image, but only if the given coroutine scope is still
 * active.
 */
package app.ui3

import android.graphics.Bitmap
import app.databinding.HomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ApplyBitmapJob(private val holder: GridPromoteViewHolder, private val bitmap: Bitmap) {

    fun run(scope: CoroutineScope) {
        if (scope.isActive) {
            (holder.binding as HomeBinding).posterImage.setImageBitmap(bitmap)
        }
    }
}
