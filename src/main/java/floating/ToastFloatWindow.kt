/*
 * Shows a layout as a toast by reaching into the toast's private TN object through reflection and
 * calling its show and hide directly. setView must run first, because it fills tn, both methods
 * and layoutParams, and every later call depends on them. Reflection failures are logged and
 * swallowed, which leaves the remaining lateinit fields unset. Later show or hide calls then fail
 * into their own catch blocks.
 */
package floating

import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import app.resources.AppContextHolder
import com.garlatia.tvhome.MainApplication
import java.lang.reflect.Method

/**
 * 使用toast的方式实现
 * @property toast 系统的toast
 * @property tn Toast$TN，用户显示隐藏的类
 * @property showMethod Toast$TN show方法
 * @property hideMethod Toast$TN hide方法
 * @property layoutParams Toast$TN 的系统的参数类
 * @property width Int
 * @property height Int
 */
class ToastFloatWindow(application: MainApplication) : DownloadSession {
    val toast: Toast = Toast(application)
    lateinit var tn: Any
    lateinit var showMethod: Method
    lateinit var hideMethod: Method
    lateinit var layoutParams: WindowManager.LayoutParams
    var width = 0
    var height = 0

    //焦点看是否可以编辑焦点
    override fun setFocusable(focusable: Boolean) {
        try {
            val params = layoutParams
            if (focusable) {
                // 544 and 552 differ only in bit 8, the same bit FloatWindow toggles for focus.
                params.flags = 544
            } else {
                params.flags = 552 //不可获取焦点
            }
            // Throws if setView never completed its reflection, because tn and showMethod stay
            // uninitialised; the catch only logs.
            showMethod.invoke(tn)
        } catch (th: Throwable) {
            val app = AppContextHolder.application
            Log.i(null, Log.getStackTraceString(th), null)
        }
    }

    override fun setView(layout: FrameLayout) {
        val t = toast
        t.setView(layout)
        // Both stay -1 and are copied into the TN params below.
        width = -1
        height = -1
        t.setGravity(Gravity.CENTER, 0, 0)
        try {
            // mTN, mParams and mNextView are private framework fields; if any lookup fails, the
            // catch leaves every field after it unset.
            val tnField = t.javaClass.getDeclaredField("mTN")
            tnField.setAccessible(true)
            tn = tnField.get(t)
            showMethod = tn.javaClass.getMethod("show")
            hideMethod = tn.javaClass.getMethod("hide")
            val paramsField = tn.javaClass.getDeclaredField("mParams")
            paramsField.setAccessible(true)
            val mParams = paramsField.get(tn)
            layoutParams = mParams as WindowManager.LayoutParams
            val params = layoutParams
            params.flags = 544
            params.width = width
            params.height = height
            params.windowAnimations = 0
            val nextViewField = tn.javaClass.getDeclaredField("mNextView")
            nextViewField.setAccessible(true)
            nextViewField.set(tn, t.view)
        } catch (th: Throwable) {
            val app = AppContextHolder.application
            Log.i(null, Log.getStackTraceString(th), null)
        }
    }

    override fun hide() {
        try {
            // Falls into the catch if setView did not get as far as setting hideMethod.
            hideMethod.invoke(tn)
        } catch (th: Throwable) {
            val app = AppContextHolder.application
            Log.i(null, Log.getStackTraceString(th), null)
        }
    }

}
