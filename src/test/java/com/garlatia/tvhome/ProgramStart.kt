package com.garlatia.tvhome

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README), not a test: the application, then the activity that the
 * manifest's launcher intent resolves to. -Dapps=pkg:Label,... installs launchable apps first,
 * -Dkeys=DPAD_DOWN,ENTER presses remote-control keys, -Dpng=FILE writes the screen; it prints
 * the activities that the program opens, the intents for other apps and the visible views.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [Host.ShadowMainApplication::class])
class ProgramStart {

    @Test
    fun start() {
        println("application started: ${RuntimeEnvironment.getApplication().javaClass.name}")
        val host = Host()
        println("backend replacement at ${host.backend.url}")
        host.startLauncher()
        host.settle()
        System.getProperty("keys").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            println("pressed $it")
            host.press(it.trim())
        }
        println("screen of ${host.activity.javaClass.name}:")
        print(host.screen())
        System.getProperty("png")?.takeIf { it.isNotBlank() }?.let { path ->
            val root = host.activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen written to $path")
        }
    }
}
