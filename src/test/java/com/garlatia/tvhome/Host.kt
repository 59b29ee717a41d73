package com.garlatia.tvhome

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.storage.StorageManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.ui.home.HomeActivity
import com.tv.base.data.DomainMan
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.StorageVolumeBuilder
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The host's part of a run, as Android does it: launchable apps in the package manager before the
 * application starts (system property "apps" = pkg:Label,...), a removable volume (system property
 * "volume" = a folder), the launcher activity, remote-control
 * keys to the window in front, and each activity that the program starts opened in turn.
 */
class Host {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    val log = ArrayList<String>()
    val activity: Activity get() = stack.last().get()

    /** The backend replacement (stubs/backend) that the application was pointed at as it started. */
    val backend: BackendServer get() = server!!

    /** Starts the activity that the manifest's launcher intent (MAIN, HOME) resolves to. */
    fun startLauncher(): Activity {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a remote control, no touch screen
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        open(Class.forName(name).asSubclass(Activity::class.java), intent)
        return activity
    }

    /** Presses a key (a KeyEvent.KEYCODE_* name without the prefix) on the dialog or activity in front. */
    fun press(key: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$key")
        // as on the box, one waits for the home page to show and for the loading view to go
        for (i in 1..100) if (loading() || (activity is HomeActivity && !HomeActivity.isHomeShown && front() == null)) settle(100)
        val dialog = front()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val event = KeyEvent(action, code)
            val handled = if (dialog != null) dialog.dispatchKeyEvent(event) else activity.dispatchKeyEvent(event)
            if (!handled && action == KeyEvent.ACTION_DOWN) moveFocus((dialog?.window ?: activity.window).decorView, code)
        }
        settle()
    }

    /** The home page as a user reaches it at a first start: the agreement accepted, the first-run guide closed. */
    fun home(): Activity {
        startLauncher()
        settle()
        press("ENTER")
        awaitDialog() // the first-run guide
        press("ENTER")
        repeat(20) { Thread.sleep(50); settle(100) } // the home data fetched as the guide closes comes on a real thread
        return activity
    }

    fun keys(vararg names: String) = names.forEach { press(it) }

    /** Waits, as one does at the box, until a dialog is in front (the first-run guide, a picker). */
    fun awaitDialog() {
        for (i in 1..100) if (front() == null) settle(100)
    }

    /** The newest dialog that shows over the activity in front (or over every activity, made on the application). */
    private fun front() = ShadowDialog.getShownDialogs().lastOrNull { d ->
        var owner = d.context
        while (owner is android.content.ContextWrapper && owner !is Activity) owner = owner.baseContext
        d.isShowing && (owner === activity || owner !is Activity)
    }

    private fun loading() = ((activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
        ?.findFragmentByTag("LoadingDialog") as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing == true

    /** What Android's view root does with an arrow key that no view took: focus moves that way. */
    private fun moveFocus(root: View, code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return
        }
        val focused = root.findFocus() ?: return run { root.restoreDefaultFocus() }
        focused.focusSearch(direction)?.requestFocus(direction)
    }

    /**
     * Lets [millis] of the device's time pass (the main looper's clock, in 50 ms steps, with the
     * background threads given real time too), opening what the program started and returning from
     * what it finished.
     */
    fun settle(millis: Long = 2000) {
        var left = millis
        while (left > 0) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            val next = shadowOf(app).nextStartedActivity
            if (next != null) follow(next)
            else if (stack.size > 1 && activity.isFinishing) back()
            else left -= 50
        }
    }

    private fun follow(intent: Intent) {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
        val type = name?.let { runCatching { Class.forName(it).asSubclass(Activity::class.java) }.getOrNull() }
        if (type == null) return note("intent: $intent")
        stack.lastOrNull()?.pause()?.stop()
        open(type, intent)
    }

    private fun open(type: Class<out Activity>, intent: Intent) {
        stack.add(Robolectric.buildActivity(type, intent).setup())
        note("started ${type.name}")
    }

    private fun back() {
        val done = stack.removeAt(stack.size - 1).apply { if (!get().isDestroyed) pause().stop().destroy() }.get()
        stack.last().restart()
        // its result goes to the caller that started it for one (no request code: nothing to hand on)
        runCatching { shadowOf(activity).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
        stack.last().resume()
        note("back to ${activity.javaClass.name}")
    }

    private fun note(line: String) {
        log.add(line)
        println(line)
    }

    /** The visible views of the activity in front and of a dialog over it, one a line. */
    fun screen(): String = StringBuilder().apply {
        print(activity.window.decorView, "  ", this)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d: Dialog ->
            append("dialog ${d.javaClass.simpleName}:\n")
            print(d.window!!.decorView, "  ", this)
        }
    }.toString()

    private fun print(view: View, indent: String, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val focus = if (view.isFocused) " [focused]" else ""
        out.append("$indent${view.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"}$text$focus\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ", out)
    }

    /**
     * Before MainApplication.onCreate runs: puts the apps of "apps" (pkg:Label,...) into the package
     * manager, and starts the backend replacement on a free loopback port as the app's server.
     */
    @Implements(MainApplication::class)
    class ShadowMainApplication : ShadowApplication() {
        @RealObject
        lateinit var real: MainApplication

        @Implementation
        fun onCreate() {
            System.getProperty("apps").orEmpty().split(',').filter { it.contains(':') }.forEach {
                install(it.substringBefore(':').trim(), it.substringAfter(':').substringBefore(":system").trim(), it.endsWith(":system"))
            }
            // the Wi-Fi networks in range ("wifi" = SSID:level:capabilities,...), on Robolectric's Wi-Fi manager
            shadowOf(real.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(
                System.getProperty("wifi").orEmpty().split(',').filter { it.contains(':') }.mapIndexed { i, it ->
                    val (ssid, level, caps) = (it.split(':') + "").take(3)
                    ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0$i", caps, level.toInt(), 2412)
                })
            System.getProperty("volume")?.takeIf { it.isNotBlank() }?.let { mount(File(it)) }
            server = BackendServer(File("stubs/backend")).apply { start() }
            // the setting DomainMan reads; DomainMan itself may still hold a former run's address
            real.getSharedPreferences("domain", Context.MODE_PRIVATE).edit()
                .putString(DomainMan.KEY_SERVER_URL, server!!.url).commit()
            runCatching { DomainMan.setServerUrl(server!!.url) }
            // as on a device, an intent that no declared activity takes fails with ActivityNotFoundException;
            // the device's own installer and permission screens take theirs
            checkActivities(true)
            install("com.android.packageinstaller", "Installer", true, listOf(
                IntentFilter(Intent.ACTION_INSTALL_PACKAGE).apply { addDataType("application/vnd.android.package-archive") },
                IntentFilter(Intent.ACTION_DELETE).apply { addDataScheme("package") }))
            install(real.packageManager.permissionControllerPackageName, "Permissions", true,
                listOf(IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS)))
            // a new process: the process-wide state of an earlier run in this JVM starts over
            HomeActivity.isHomeShown = false
            reflector(Start::class.java, real).onCreate()
            // the repository registers its package receiver once a process: an earlier run's went to an earlier application
            if (shadowOf(real).registeredReceivers.none { it.broadcastReceiver is GlobalRepository.AppReceiver }) {
                GlobalRepository::class.java.getDeclaredMethod("registerReceiver", Context::class.java).apply { isAccessible = true }.invoke(GlobalRepository, real)
            }
            TvHomeConfig.setHomeTheme(real.getSharedPreferences("tv_home_config", Context.MODE_PRIVATE).getInt("user_mode", 0))
        }

        @ForType(MainApplication::class)
        interface Start {
            @Direct
            fun onCreate()
        }
    }

    companion object {
        private var server: BackendServer? = null

        /** [root] and every view below it, level by level. */
        fun views(root: View): Sequence<View> = generateSequence(listOf(root)) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten()

        /** Mounts [dir] as a removable volume of the storage manager, as a USB drive is. */
        fun mount(dir: File) {
            val volume = StorageVolumeBuilder("usb", dir, "USB", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).setIsPrimary(false).build()
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager::class.java)).addStorageVolume(volume)
        }

        /** Installs an app (pkg:Label:system marks a system app): a package with an activity that takes [filters], by default a launchable one. */
        fun install(pkg: String, label: String, system: Boolean = false, filters: List<IntentFilter> =
            listOf(Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER).map { IntentFilter(Intent.ACTION_MAIN).apply { addCategory(it) } }) {
            val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
            val info = ApplicationInfo().apply {
                packageName = pkg
                nonLocalizedLabel = label
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                versionName = "1.0"
                applicationInfo = info
            })
            val component = ComponentName(pkg, "$pkg.MainActivity")
            pm.addOrUpdateActivity(ActivityInfo().apply {
                packageName = pkg
                name = component.className
                applicationInfo = info
                exported = true
            })
            for (filter in filters) pm.addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }
}
