package com.garlatia.tvhome.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Binds RefreshService (creating it when needed) as soon as it is made; [onConnected] runs once
 * the service is connected, [onFailed] when it cannot be bound. A lifecycle-owning context unbinds
 * it when destroyed.
 */
class RefreshServiceManager(
    @JvmField val context: Context,
    private val onConnected: () -> Unit,
    private val onFailed: () -> Unit
) : ServiceConnection, DefaultLifecycleObserver {
    @JvmField var bound = false
    var service: RefreshService? = null

    init {
        bound = context.bindService(Intent(context, RefreshService::class.java), this, Context.BIND_AUTO_CREATE)
        if (!bound) {
            onFailed()
        } else if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = (binder as? RefreshService.LocalBinder)?.service
        onConnected()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (bound) {
            context.unbindService(this)
            bound = false
        }
    }
}
