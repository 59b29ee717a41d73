/*
 * Builds a shaded bitmap from the promote grid's frame container and passes it to
 * OperationBlurStep on the main thread, as a suspend block that receives its CoroutineScope. The
 * bitmap work runs on whichever dispatcher launched the block. Only the final step switches to
 * Dispatchers.Main, and it is skipped if the scope was cancelled in the meantime.
 */
package app.ui2

import com.garlatia.tvhome.R
import android.util.TypedValue
import app.databinding.PromoteGridBinding
import app.support2.FloatFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class OperationBlurJob(private val binding: PromoteGridBinding, private val dataSource: ContentGridView) : suspend (CoroutineScope) -> Unit {

    /** The form ImageLayoutListener launches: the job as a coroutine block, with no completion yet. */
    constructor(binding: PromoteGridBinding, dataSource: ContentGridView, completion: Continuation<*>?) : this(binding, dataSource)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val container = binding.frameContainer
        val app = dataSource.app
        // 130 dp is converted to pixels and rounded by adding 0.5 before truncating. For example,
        // at density 1.5 this gives 195 + 0.5 = 195.5, which becomes 195.
        val dp130 = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130.0f, app.resources.displayMetrics) + 0.5f).toInt()
        val src = FloatFormatter.createBitmap(container, dp130, app.resources.getColor(R.color.promote_shade_top), app.resources.getColor(R.color.promote_shade_bottom))
        // The bitmap may take a while to build, so a cancelled scope drops the result instead of
        // touching views.
        if (scope.isActive) {
            withContext(Dispatchers.Main) {
                OperationBlurStep(binding, src).run(this)
            }
        }
    }
}
