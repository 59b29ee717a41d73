package services

import android.app.Service
import java.util.concurrent.ConcurrentHashMap

/**
 * The launcher's services that are running, each registered from its onCreate and removed in its
 * onDestroy, so that one is not started twice and a running one can be stopped.
 */
object ServiceRegistry {
    private val running = ConcurrentHashMap<Class<*>, Service>()

    @JvmStatic
    fun register(service: Service) {
        running[service.javaClass] = service
    }

    @JvmStatic
    fun unregister(service: Service) {
        running.remove(service.javaClass, service)
    }

    /** The running instance of [service], or null when it does not run. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Service> getService(service: Class<T>): T? = running[service] as T?
}
