package com.garlatia.tvhome

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import app.clean.CleanerUtils
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.tv.base.data.DomainMan
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The program's start (README), not a test: the application, then the activity that the
 * manifest's launcher intent resolves to. -Dkeys=DPAD_DOWN,ENTER presses remote-control keys,
 * -Dpng=FILE writes the screen; it prints the visible views.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ProgramStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application started: ${app.javaClass.name}")
        // the backend replacement (stubs/backend) on a free loopback port, set as the app's server
        val backend = BackendServer(File("stubs/backend")).apply { start() }
        DomainMan.setServerUrl(backend.url)
        println("backend replacement at ${backend.url}")
        // the ready flag and the device's serial: GlobalRepository then fetches the server data
        MainApplication.mainReady.value = true
        ShadowLooper.idleMainLooper()
        ForeverConfig.deviceId = "PROGRAMSTART0001"
        val setData = GlobalRepository.getSetItemData()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (setData.value.data != null && CleanerUtils.blackList.isNotEmpty()) break
            Thread.sleep(50)
        }
        println("GlobalRepository from the backend: settings ${setData.value.data}, black list ${CleanerUtils.blackList}, clean white list ${CleanerUtils.whiteList}")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        val type = try {
            Class.forName(name.toString()).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("the launcher activity $name is not in the build yet: the application runs alone")
            return
        }
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ShadowLooper.idleMainLooper()
        System.getProperty("keys").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            val code = KeyEvent.keyCodeFromString("KEYCODE_" + it.trim())
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            ShadowLooper.idleMainLooper()
            println("pressed $it")
        }
        val root = activity.window.decorView
        println("screen of ${activity.javaClass.name}:")
        print(root, "  ")
        System.getProperty("png")?.takeIf { it.isNotBlank() }?.let { path ->
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen written to $path")
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val focus = if (view.isFocused) " [focused]" else ""
        println("$indent${view.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"}$text$focus")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
