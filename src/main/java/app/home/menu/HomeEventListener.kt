/*
 * Serves as several callback types at once: kind chooses the role, and owner holds the object that
 * role acts on. It handles key presses for quick-menu items, the app manager page and the promote
 * page. It opens the theme list dialog after a successful activity result, reacts to storage
 * volume events and runs deferred home actions. It also gathers the HTTP client's log lines for
 * each exchange into one StringBuffer. Each method casts owner to the type its kind expects.
 */
package app.home.menu

import com.garlatia.tvhome.utils.shakeX
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.resources.AppContextHolder
import databinding.HomePromoteBinding
import app.databinding.AppManagerBinding2
import app.home.collectors.BaseHomeFragment
import home.promote.HomePromoteFragment
import theme.dialog.ThemeListDialogFragment
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu
import tv.ui.keys.OnKeyListener
import okhttp3.logging.HttpLoggingInterceptor
import android.content.Intent
import com.garlatia.tvhome.filemanager.ui.UpanTipActivity
import registry.ActivityRegistry
import updater.LauncherUpdater

/**
 * No method checks that kind and owner match. A mismatch shows up as a ClassCastException when the
 * callback fires.
 */
class HomeEventListener(val kind: Int, val owner: Any?) : OnKeyListener, ActivityResultCallback<Any?>,
    Runnable, () -> Any?, (String, String) -> Any?, HttpLoggingInterceptor.Logger {

    /** The HTTP log of the backend client (kind 1, owner a StringBuffer): see [logMessage]. */
    override fun log(message: String) = logMessage(message)

    /**
     * Kind 2 makes HomeActivity's launcher updater, kind 3 its boot-in runnable (kind 4); other
     * kinds hold no value.
     */
    override fun invoke(): Any? = if (kind == 2) LauncherUpdater() else if (kind == 3) HomeEventListener(4, owner) else Unit

    /**
     * Kind 0, HomeActivity's storage volume listener: the file manager's volumes are read again
     * (screens of a removed drive hear of it), and a mounted drive ([path] not empty) gets its tip.
     */
    override fun invoke(path: String, state: String): Any? {
        val activity = owner as HomeActivity
        ActivityRegistry.refresh(activity)
        if (path.isNotEmpty()) {
            activity.startActivity(Intent(activity, UpanTipActivity::class.java).putExtra("path", path))
        }
        return Unit
    }

    /** Kind 1 (user guide closed) starts the home data load; kind 4 opens the boot-in app. */
    override fun run() {
        when (kind) {
            1 -> (owner as HomeActivity).startDataLoad()
            4 -> GlobalRepository.openApp(TvHomeConfig.getBootIn())
        }
    }

    /**
     * -1 is Activity.RESULT_OK; any other result leaves the dialog closed. An existing
     * ThemeListDialogFragment under the tag "DialogModelChange" is reused, and the isAdded check
     * keeps a dialog that is already showing from being shown twice.
     */
    override fun onActivityResult(p0: Any?) {
        val result = p0 as ActivityResult
        if (result.resultCode == -1) {
            val activity = owner as HomeActivity
            val fragmentManager = activity.supportFragmentManager
            var fragment: Fragment? = fragmentManager.findFragmentByTag("DialogModelChange")
            if (fragment !is ThemeListDialogFragment) {
                AppContextHolder.log("AndroidAutoSize", "NO CACHE")
                fragment = ThemeListDialogFragment()
            }
            if (!fragment.isAdded) {
                fragment.show(fragmentManager, "DialogModelChange")
            }
        }
    }

    /**
     * Kind 3 returns true for every key, so none of them reach other listeners, and keys other
     * than 0 to 3 are consumed with no action. In the default branch only key 1 returns false and
     * is left to be handled elsewhere. Key 3 stops the down-tip animation and scrolls to page 1,
     * and any other key shakes the view.
     */
    override fun onKey(i: Int, view: View?): Boolean {
        return when (kind) {
            0 -> {
                // Kind 0 needs a non-null view; a null view throws here.
                view as View
                HomeQuickMenu.onItemKey(owner as HomeQuickMenu, view, i)
            }

            3 -> {
                if (i == 0 || i == 2) {
                    view?.shakeX()
                    true
                } else if (i == 1) {
                    (owner as AppManagerFragment).scrollToPage()
                    true
                } else if (i != 3) {
                    true
                } else {
                    ((owner as AppManagerFragment).binding as AppManagerBinding2).focusAnchor.requestFocus()
                    true
                }
            }

            else -> {
                var consumed = true
                if (i != 1) {
                    if (i != 3) {
                        view?.shakeX()
                    } else {
                        val p = owner as HomePromoteFragment
                        val binding = p.binding as HomePromoteBinding
                        BaseHomeFragment.stopAnimation(binding.pagDownTip)
                        val activity = p.activity
                        // The scroll happens only while the view pager is in the activity's layout
                        // and homeActivity is set. The animation is stopped either way.
                        if (activity != null && activity.findViewById<ViewPager2>(R.id.view_pager) != null) {
                            val key = p.homeActivity
                            if (key != null) {
                                key.scrollToPage(1)
                            }
                        }
                    }
                } else {
                    consumed = false
                }
                consumed
            }
        }
    }

    /**
     * A line starting with "--> GET" or "--> POST" opens a new exchange and clears the buffer.
     * Every line is then appended with a newline, and a line starting with "<-- END HTTP" writes
     * the whole buffer as one info log. The buffer is not cleared after logging, so lines from
     * requests with other methods are appended after the last exchange's text. A null message
     * throws inside the try and is logged as an error rather than escaping.
     */
    fun logMessage(s: String?) {
        try {
            if (!s!!.startsWith("--> GET")) {
                if (!s.startsWith("--> POST")) {
                } else {
                    (owner as StringBuffer).setLength(0)
                }
            } else {
                (owner as StringBuffer).setLength(0)
            }
            val stringBuffer = (owner as StringBuffer).append(s)
            stringBuffer.append("\n")
            if (s.startsWith("<-- END HTTP")) {
                Log.i("Network-Service", (owner as StringBuffer).toString(), null)
            }
        } catch (e: Throwable) {
            Log.e("Network-Service", "HttpLoggingInterceptor eeror", e)
        }
    }
}
