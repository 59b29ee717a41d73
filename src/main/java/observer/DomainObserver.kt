package observer

import com.garlatia.tvhome.MainApplication

/**
 * Hands each new server address to the app, whose screens reload what they show from it.
 */
object DomainObserver {
    fun onDomainChanged(domain: String) {
        MainApplication.serverUrlFlow.value = domain
    }
}
