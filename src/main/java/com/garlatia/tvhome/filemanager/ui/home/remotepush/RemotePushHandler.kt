package com.garlatia.tvhome.filemanager.ui.home.remotepush

import app.net.probe.NetworkStartupTask
import file.server.LockOwner
import java.net.Inet4Address
import java.net.NetworkInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import web.PageHandler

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

    /** The push server of the start-up steps (NetworkStartupTask 3 to 6), on the first free port from 7777. */
    var server: LockOwner? = null
    val serverPort = MutableStateFlow(7777)
    /** The page that [server] serves; its own page when null. */
    var requestCallback: PageHandler? = null
    /** The push server's last event that the screen has not taken yet. */
    val events = MutableStateFlow<Any?>(null)

    fun stopServer() {
        server?.stop()
        server = null
    }

    /** Starts the push server (NetworkStartupTask 6) in the background. */
    fun connect() {
        scope.launch { with(NetworkStartupTask(6)) { invoke() } }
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
