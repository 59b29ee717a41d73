package app.clean2

import android.util.Log
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** The error handler of the home background's blur scope: a failed blur leaves the widget without blur. */
class HomeBlurCoroutine(private val view: HomeGlideBlurImgAnimation) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.w("HomeGlideBlurImgAnimation", "blur failed", exception)
        view.post { view.haveBlur = false }
    }
}
