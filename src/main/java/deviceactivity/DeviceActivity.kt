/*
 * Base activity that sits in ActivityRegistry.listeners while alive and shows the device info from
 * each removal callback; the lifecycle hooks are final, so subclasses supply only showDeviceInfo.
 */
package deviceactivity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.tv.base.ui.BaseVBActivity
import registry.ActivityRegistry
import registry.DeviceRemovalListener

/**
 * 页面通用的抽象类，用于监听设备情况
 */
abstract class DeviceActivity<VB : ViewBinding> : BaseVBActivity<VB>(), DeviceRemovalListener {
    abstract fun showDeviceInfo(info: String)

    final override fun onDeviceRemoved(type: Int, deviceInfo: String) {
        showDeviceInfo(deviceInfo)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityRegistry.listeners.add(this)
    }

    final override fun onDestroy() {
        super.onDestroy()
        ActivityRegistry.listeners.remove(this)
    }
}
