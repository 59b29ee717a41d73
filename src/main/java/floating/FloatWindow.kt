/*
 * An overlay window driven through the WindowManager of whatever context it currently holds. It
 * starts on the application and registers a kind-0 ContextCallback, so activity events can swap
 * the context and refresh permission; the window type is derived from both. setFocusable adds or
 * updates the view, and hide removes it. When a WindowManager call throws, a retry is queued in
 * pendingActions, and that callback runs the queue once a usable context appears.
 */
package floating

import android.app.Application
import android.content.ContextWrapper
import android.os.Build
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import app.clean2.PermissionUtil
import app.feedback.DeferredAction as FeedbackDeferredAction
import torrimex.LambdaFactory
import com.garlatia.tvhome.MainApplication

class FloatWindow(application: MainApplication) : DownloadSession {
    val layoutParams = WindowManager.LayoutParams()
    var context: ContextWrapper = application
    /**
     * Read once from the application at construction; the activity callback refreshes it whenever
     * it switches context.
     */
    var hasPermission: Boolean = PermissionUtil.canDrawOverlays(context)
    /**
     * Failing WindowManager calls below append retries here; ContextCallback kind 0 runs them and
     * then clears the list.
     */
    val pendingActions = ArrayList<() -> Any?>()
    @set:JvmName("assignView")
    lateinit var view: FrameLayout
    var windowManager: WindowManager

    init {
        val systemService = context.getSystemService("window")
        windowManager = systemService as WindowManager
        // The callback receives both this window and the application, so it can switch to the
        // application context when permission exists.
        val callback = ContextCallback(0, this, application)
        MainApplication.activityCallbacks.add(callback)
        layoutParams.flags = 560
        layoutParams.format = -3
        layoutParams.windowAnimations = 0
        // Runs after context and hasPermission are initialised, since it reads both.
        updateWindowType()
    }

    //焦点看是否可以编辑焦点
    override fun setFocusable(focusable: Boolean) {
        val params = layoutParams
        try {
            if (focusable) {
                // Focusable clears bit 8 and non-focusable sets it; the DeferredAction posted
                // below repeats the same toggle.
                params.flags = params.flags and 8.inv()
            } else {
                params.flags = params.flags or 8
            }
            val manager = windowManager
            val floatView = view
            // A view without a parent has not been added yet, so the first call adds it and later
            // calls only update its layout.
            if (floatView.parent != null) {
                manager.updateViewLayout(floatView, params)
            } else {
                manager.addView(floatView, params)
            }
            val postView = view
            // Applies the flag again from the view's message queue, after the add or update has
            // been handled.
            postView.post(DeferredAction(focusable, this))
        } catch (th: Throwable) {
            Log.e("FloatPhone", Unit.toString(), th)
            // If setView was never called, the lateinit view access throws above, so the failure
            // lands here and a retry is queued.
            val retry = FeedbackDeferredAction(3, this, focusable)
            pendingActions.add(retry)
        }
    }

    override fun setView(layout: FrameLayout) {
        view = layout
        val params = layoutParams
        params.width = -1
        params.height = -1
        params.gravity = 17
        params.x = 0
        params.y = 0
    }

    override fun hide() {
        try {
            val manager = windowManager
            manager.removeView(view)
        } catch (th: Throwable) {
            // Any removal failure is logged and queued for retry instead of propagating.
            Log.i(null, Log.getStackTraceString(th), null)
            val retry = LambdaFactory(3, this)
            pendingActions.add(retry)
        }
    }

    fun updateWindowType() {
        val type: Int
        Log.i(
            "FloatPhone",
            "hasPermission:" + hasPermission + " mContext is application:" + (context is Application),
            null
        )
        // 有悬浮窗权限且使用 Application 时用系统悬浮窗类型，否则用应用窗口类型
        if (!hasPermission || (context !is Application)) {
            type = 2
        } else {
            // Example: with permission and the application context, SDK 30 gives 2038, while an
            // activity context gives 2 whatever the permission.
            type = if (Build.VERSION.SDK_INT >= 26) 2038 else 2003
        }
        layoutParams.type = type
        Log.i("FloatPhone", "type:" + type, null)
    }

    /** The queued retry of a failed [setFocusable]. */
    fun handleResult(focusable: Boolean) = setFocusable(focusable)

    /** The queued retry of a failed [hide]. */
    fun removeView() = hide()
}
