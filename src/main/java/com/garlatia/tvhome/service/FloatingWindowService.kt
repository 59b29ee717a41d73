/*
 * Runs a speed overlay. onCreate registers the service, puts the binding's root in a frame pinned
 * to the top end, gives that frame to a FloatWindow that takes no focus, and starts the tick on
 * the main looper. Each tick samples the received-byte counter and the elapsed clock, turns the
 * change since the last sample into bytes per second, and posts itself again a second later.
 * onDestroy undoes these steps in reverse order.
 */
package com.garlatia.tvhome.service

import android.app.Service
import android.content.Intent
import android.net.TrafficStats
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.format.Formatter
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.FloatingViewBinding
import com.garlatia.tvhome.MainApplication
import floating.DownloadSession
import floating.FloatWindow
import services.ServiceRegistry
import torrimex.LambdaFactory

/**
 * The network-speed window: while the service runs, a small window over every screen shows the
 * download speed, measured once a second from the device's received bytes; its cancel button stops
 * the service.
 */
class FloatingWindowService : Service() {
    val binding: FloatingViewBinding by lazy { LambdaFactory(5, this).invoke() as FloatingViewBinding }
    private var window: DownloadSession? = null
    private val handler = Handler(Looper.getMainLooper())
    private var lastBytes = 0L
    private var lastTime = 0L

    private val tick = object : Runnable {
        override fun run() {
            val bytes = TrafficStats.getTotalRxBytes()
            val time = SystemClock.elapsedRealtime()
            // Gives zero on the first tick (lastTime still 0), when no time has passed (no
            // division by zero) or when the counter drops; e.g. 2,500,000 bytes over 1,250 ms
            // gives 2,000,000 per second.
            val perSecond = if (lastTime in 1 until time && bytes >= lastBytes) (bytes - lastBytes) * 1000 / (time - lastTime) else 0L
            lastBytes = bytes
            lastTime = time
            binding.alertTitle.text = Formatter.formatShortFileSize(this@FloatingWindowService, perSecond) + "/s"
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ServiceRegistry.register(this)
        val frame = FrameLayout(this)
        frame.addView(
            binding.root,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END)
        )
        binding.cancel.setOnClickListener { stopSelf() }
        window = FloatWindow(application as MainApplication).apply {
            setView(frame)
            setFocusable(false)
        }
        handler.post(tick)
    }

    override fun onDestroy() {
        // Removing the pending tick first keeps it from writing to the binding once the window is
        // gone.
        handler.removeCallbacks(tick)
        window?.hide()
        window = null
        ServiceRegistry.unregister(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
