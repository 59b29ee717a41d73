/*
 * Builds a shaded bitmap from a home promote holder's frame container and sets it as the poster
 * through ApplyBitmapJob on the main thread. The bitmap work stays on the dispatcher that launched
 * the block. If the scope is cancelled before the switch, the bitmap is dropped.
 */
package app.ui3

import com.garlatia.tvhome.R
import android.util.TypedValue
import app.databinding.HomeBinding
import app.support2.FloatFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class PromoteBlurJob(private val holder: GridPromoteViewHolder, private val adapter: PromoteAdapter) : suspend (CoroutineScope) -> Unit {

    /** The form ImageReloadListener launches: the job as a coroutine block, with no completion yet. */
    constructor(holder: GridPromoteViewHolder, adapter: PromoteAdapter, completion: Continuation<*>?) : this(holder, adapter)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val container = (holder.binding as HomeBinding).frameContainer
        // 160 dp converted to pixels and rounded. For example, at density 1.5 this is 240 + 0.5 =
        // 240.5, which becomes 240.
        val width = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f, adapter.application.resources.displayMetrics) + 0.5f).toInt()
        val bitmap = FloatFormatter.createBitmap(container, width, adapter.application.resources.getColor(R.color.promote_shade_top), adapter.application.resources.getColor(R.color.promote_shade_bottom))
        // Skipping a cancelled scope keeps a bitmap from reaching a holder that may already show
        // another item.
        if (scope.isActive) {
            withContext(Dispatchers.Main) {
                ApplyBitmapJob(holder, bitmap).run(this)
            }
        }
    }
}
