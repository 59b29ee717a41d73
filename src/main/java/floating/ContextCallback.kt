/*
 * One callback class whose behaviour is chosen by kind, with first and second holding the objects
 * each kind needs. Kind 0 handles activity events for a FloatWindow: it picks the context the
 * overlay uses, rebuilds its WindowManager and window type, then runs the actions queued while no
 * usable context existed. Kind 1 hands a ChangeFlag value to its observer once per pending mark.
 * Other kinds turn an integer into touch-handling switches. The two-string invoke reloads the app
 * list.
 */
package floating

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.util.Log
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.appmanager.adapter.AppManagerViewModel
import app.appmanager.adapter.fetchApps
import kotlinx.coroutines.launch
import app.databinding.AppManagerBinding2
import app.clean2.PermissionUtil
import app.resources.AppContextHolder
import app.livedata.ChangeFlag
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

class ContextCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Unit, (String, String) -> Unit {

    /** The storage-volume listener of the app manager [fragment] (a StorageVolumeMonitor listener). */
    constructor(fragment: AppManagerFragment, kind: Int) : this(kind, fragment, null)

    /**
     * A removable volume was mounted ([path] its directory) or went away ([path] empty): apps kept
     * on it come or go, so the app manager fetches the installed apps again.
     */
    override fun invoke(path: String, state: String) {
        // The secondary constructor guarantees first is the fragment; an instance built through
        // the primary constructor with any other object fails this cast.
        val viewModel = (first as AppManagerFragment).viewModel as AppManagerViewModel
        // The fetch runs in viewModelScope, so it is cancelled together with the view model.
        viewModel.viewModelScope.launch { fetchApps(viewModel) }
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null activity leaves the window untouched.
                var wrapper: ContextWrapper? = value as Activity?
                if (wrapper != null) {
                    val floatWindow = first as FloatWindow
                    // Without overlay permission the window stays bound to the reported activity;
                    // with permission, second (the application) is used instead.
                    if (!floatWindow.hasPermission) {
                        val app = AppContextHolder.application
                        Log.i("FloatPhone", "not has permission use topActivity " + wrapper.javaClass.simpleName, null)
                    } else {
                        val app = AppContextHolder.application
                        Log.i("FloatPhone", "has permission use application context", null)
                        wrapper = second as MainApplication
                    }
                    floatWindow.context = wrapper
                    // Permission is read again against the chosen context, because it may have
                    // changed since the window was built.
                    floatWindow.hasPermission = PermissionUtil.canDrawOverlays(wrapper)
                    // Later addView and updateViewLayout calls must go through the window manager
                    // of the new context.
                    val systemService = floatWindow.context.getSystemService("window")
                    floatWindow.windowManager = systemService as WindowManager
                    // Must follow the context and permission updates, because updateWindowType
                    // reads both.
                    floatWindow.updateWindowType()
                    val currentContext = floatWindow.context
                    // Queued actions run only when the context can host the window: any activity,
                    // or the application when permission is granted.
                    if (currentContext is Activity || (floatWindow.hasPermission && currentContext is Application)) {
                        val actions = floatWindow.pendingActions
                        for (action in actions) {
                            action.invoke()
                        }
                        // Cleared after running, so a later callback does not replay the same
                        // actions.
                        actions.clear()
                    }
                }
                return
            }
            1 -> {
                val event = first as ChangeFlag<*>
                // compareAndSet makes delivery one-shot: the observer gets a value only if the
                // flag was set, and the atomic reset lets at most one concurrent caller deliver
                // it.
                if (event.pending.compareAndSet(true, false)) {
                    val observer = second as Observer<Any?>
                    observer.onChanged(value)
                }
                return
            }
            else -> {
                val intValue = value as Int
                val gap = AppManagerFragment.gridGapSmallLarge
                val binding = first as AppManagerBinding2
                val fragment = second as AppManagerFragment

                // Example: value 3 makes the content layout handle down events itself and disables
                // user input on the home activity; value 0 makes the layout intercept instead and
                // enables input again.
                val handled = intValue != 0
                val layout = binding.contentLayout
                layout.setHandledDown(handled)
                layout.setInterceptDown(intValue == 0)

                val homeActivity = fragment.homeActivity
                if (homeActivity != null) {
                    val enabled = intValue == 0
                    homeActivity.setUserInputEnabled(enabled)
                }
                return
            }
        }
    }
}
