/*
 * Fills in a device-information notice with a QR image, a title, an optional subtitle, the channel
 * and MAC text, and a device ID line, then reports that the notice is shown. Unlike the other
 * notice views, it implements NoticeView directly. It takes focus in its own init block and
 * consumes every key-down in onKeyDown, while dispatchGlobalKeyEvent reports every global key as
 * unhandled. No key closes it from here, and destroy does nothing.
 */
package com.garlatia.tvhome.notice

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.clean2.ImageLoader
import app.focus.DeviceStore
import app.databinding.TextGridBinding
import app.resources.AppContextHolder
import app.support2.FloatFormatter
import com.garlatia.tvhome.data.kv.ForeverConfig
import com.garlatia.tvhome.data.model.DeviceInfo
import floating.NoticeCallback
import floating.NoticeView

class LockNoticeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, set, defStyle), NoticeView {

    private val binding: TextGridBinding

    private var noticeCallback: NoticeCallback? = null
    private var deviceInfo: DeviceInfo? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        val inflater = LayoutInflater.from(context)
        binding = TextGridBinding.inflate(inflater, this, true)
    }

    override fun setData(data: Any, callback: NoticeCallback) {
        setData(data as DeviceInfo, callback)
    }

    override fun dispatchGlobalKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    fun setData(data: DeviceInfo, callback: NoticeCallback) {
        val imgIcon = binding.ivQr
        ImageLoader.loadUrlDefault(imgIcon,data.qrCode)
        val city = data?.title
        this.deviceInfo = data
        this.noticeCallback = callback
        binding.countText.text = city
        // A null or empty subTitle falls through to the elvis branch, which sets sizeText to GONE.
        // Any other value is written into sizeText and made visible.
        data.subTitle?.takeIf { it.isNotEmpty() }?.also {
            binding.sizeText.text = data.subTitle
            binding.sizeText.visibility = VISIBLE
        } ?: binding.sizeText.apply { visibility = GONE }
        val app = AppContextHolder.getApplication()
        binding.dateText.text = StringBuffer().apply {
            append("渠道号：${ForeverConfig.market}")
            append("\n有线MAC：${DeviceStore.wiredMac(false)}")
            append("\n无线MAC：${DeviceStore.wirelessMac(app, false)}")
        }.toString()

        val deviceId = "设备ID：${ForeverConfig.deviceId}"
        // On API 20 (KITKAT_WATCH) and below, the ID goes into deviceIdLow and tvDeviceId is
        // passed to FloatFormatter.hide. On API 21 and above, the two views swap roles.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            binding.deviceIdLow.text = deviceId
            FloatFormatter.show(binding.deviceIdLow, true)
            FloatFormatter.hide(binding.tvDeviceId)
        } else {
            binding.tvDeviceId.text = deviceId
            FloatFormatter.show(binding.tvDeviceId, true)
            FloatFormatter.hide(binding.deviceIdLow)
        }
        callback.onShown()
    }

    override fun destroy() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }
}
