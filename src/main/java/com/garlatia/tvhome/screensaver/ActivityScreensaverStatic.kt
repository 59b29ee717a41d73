package com.garlatia.tvhome.screensaver

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The static screensaver (action "com.garlatia.tvhome.action.SCREENSAVER"): a dark full screen that
 * any key or click closes. The scheduled restart closes it too, to return to the home screen.
 */
class ActivityScreensaverStatic : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this).apply {
            setBackgroundColor(Color.BLACK)
            setOnClickListener { finish() }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        finish()
        return true
    }
}
