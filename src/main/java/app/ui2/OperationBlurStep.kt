package app.ui2

import android.graphics.Bitmap
import app.databinding.PromoteGridBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** The main-thread half of OperationBlurJob: the tile's image takes the blurred frame bitmap. */
class OperationBlurStep(private val binding: PromoteGridBinding, private val bitmap: Bitmap) {

    /** If the scope is cancelled, the image is left unchanged. */
    fun run(scope: CoroutineScope) {
        if (scope.isActive) {
            binding.image.setImageBitmap(bitmap)
        }
    }
}
