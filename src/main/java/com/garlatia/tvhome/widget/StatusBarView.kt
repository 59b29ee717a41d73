package com.garlatia.tvhome.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.tormevex.base.widget.TextClockView
import kotlinx.coroutines.launch

/**
 * The home pages' top bar: the brand logo and name, the clock and the network state in [wifiView].
 * [bindLifecycleOwner] hands it the page's callbacks: DPAD_DOWN on the bar gives focus back to the
 * page, a network that comes back dismisses the page's net tip, and a click on [wifiView] runs the
 * optional third callback.
 */
class StatusBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val logoView = ImageView(context)
    private val brandView = TextView(context)
    private val clockView = TextClockView(context)

    /** The network state icon, the bar's one focusable view. */
    val wifiView: ImageView = ImageView(context)

    private var focusDown: (() -> Any)? = null
    private var netTip: (() -> Any)? = null
    private var wifiClick: (() -> Any)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        logoView.visibility = View.GONE
        addView(logoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        brandView.setTextColor(Color.WHITE)
        addView(brandView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clockView.setTextColor(Color.WHITE)
        addView(clockView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        wifiView.isFocusable = true
        wifiView.setImageResource(R.drawable.ic_no_network)
        addView(wifiView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        wifiView.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN &&
                focusDown?.invoke() == true
        }
        wifiView.setOnClickListener { wifiClick?.invoke() }
    }

    /** Java callers read the icon through this getter. */
    fun getWifiView(): View = wifiView

    /**
     * Follows the network state while [owner] is at least STARTED: the icon shows it, and each
     * change to connected calls [netTip].
     */
    fun bindLifecycleOwner(owner: LifecycleOwner, focusDown: () -> Any, netTip: () -> Any, wifiClick: (() -> Any)?) {
        this.focusDown = focusDown
        this.netTip = netTip
        this.wifiClick = wifiClick
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MainApplication.networkState.collect { connected ->
                    wifiView.setImageResource(if (connected) R.drawable.ic_network_on else R.drawable.ic_no_network)
                    if (connected) this@StatusBarView.netTip?.invoke()
                }
            }
        }
    }

    /** Shows the brand: the logo loaded from its address (hidden without one), the name in its colour. */
    fun updateLogoName(logo: String?, brandName: String?, brandColor: String?) {
        if (logo.isNullOrEmpty()) {
            logoView.visibility = View.GONE
        } else {
            logoView.visibility = View.VISIBLE
            Glide.with(logoView).load(logo).into(logoView)
        }
        brandView.text = brandName
        // A colour that doesn't parse keeps the current one.
        brandColor?.let { runCatching { brandView.setTextColor(Color.parseColor(it)) } }
    }

    /** Moves focus into the bar. */
    fun fetchFocus(): Boolean = wifiView.requestFocus()
}
