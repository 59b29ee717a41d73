package com.garlatia.tvhome.filemanager.ui.home.remotepush

import java.net.Inet4Address
import java.net.NetworkInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The state of the remote-push tab: the address ("ip:port") that a phone opens to push files,
 * while the upload server runs on a connected network; null otherwise.
 */
object RemotePushHandler {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val address = MutableStateFlow<String?>(null)
    val state: StateFlow<String?> = address

    /** Starts the upload server when [connected] (else closes it) and publishes its address. */
    suspend fun refresh(connected: Boolean) {
        if (!connected) {
            UploadHttpServer.safeClose()
            address.value = null
            return
        }
        val ip = localIp()
        address.value = if (ip != null && UploadHttpServer.safeStart()) {
            "$ip:${UploadHttpServer.portStateRef.value}"
        } else {
            null
        }
    }

    /** Closes the upload server in the background. */
    fun close() {
        scope.launch { refresh(false) }
    }

    /** The first IPv4 address of an interface that is up and not the loopback. */
    private fun localIp(): String? = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
        ?.hostAddress
}
