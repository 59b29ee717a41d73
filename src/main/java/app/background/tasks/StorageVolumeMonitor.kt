/*
 * Holds one process-wide storage volume callback and the listeners it feeds. register must run
 * before unregister, and the registered flag keeps repeated calls from registering twice.
 */
package app.background.tasks

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.storage.StorageManager

/**
 * 存储卷挂载状态监听单例对象
 * 集中管理对外部存储设备的挂载/卸载状态的监听
 */
object StorageVolumeMonitor {

    /** 存储卷状态回调的订阅者集合 */
    val listeners = ArrayList<(String, String) -> Unit>()

    /** 监听器是否已注册 */
    var registered: Boolean = false

    /** [StorageManager] 实例 */
    lateinit var storageManager: StorageManager

    /** [StorageManager.StorageVolumeCallback] 对象，接收系统回调 */
    val volumeCallback: StorageVolumeListener = StorageVolumeListener()

    /** 注册存储卷监听器 */
    fun register(application: Application, listener: (String, String) -> Unit): Unit {
        // A second register while registered returns here, so its listener is never added until
        // unregister and a fresh register.
        if (registered) return
        val manager = application.applicationContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        storageManager = manager
        // Callbacks are delivered on the application's main executor.
        manager.registerStorageVolumeCallback(application.mainExecutor, volumeCallback)
        listeners.add(listener)
        registered = true
    }

    /** Registers [listener] where volume callbacks exist (API 30 and up), as [unregister] expects. */
    fun watch(context: Context, listener: (String, String) -> Any?) {
        // Below API 30 nothing is registered and the listener is never called. Otherwise the
        // listener's return value is discarded.
        if (Build.VERSION.SDK_INT >= 30) register(context.applicationContext as Application) { path, state -> listener(path, state) }
    }

    /** 反注册存储卷监听器 */
    @Suppress("UNUSED_PARAMETER")
    fun unregister(context: ContextWrapper): Unit {
        if (!registered) return
        // storageManager is always initialized here, because registered only becomes true after it
        // is assigned.
        storageManager.unregisterStorageVolumeCallback(volumeCallback)
        // Clearing drops every listener, so each one must be registered again afterwards.
        listeners.clear()
        registered = false
    }
}
