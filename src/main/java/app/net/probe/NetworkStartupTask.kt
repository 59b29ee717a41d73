/*
 * Runs one numbered start-up or network-check step per instance: the taskId given to the
 * constructor picks a branch in invoke. invoke needs a CoroutineScope receiver in scope, which the
 * companion supplies through with(...) inside coroutineScope. The steps cover several jobs:
 * watching the installed-app flow, updating the clock, loading screensaver settings into
 * DeviceRegistry, and stopping, connecting or starting the remote push server. The server step
 * picks a free local port and publishes it through RemotePushHandler.serverPort. It then chooses a
 * writable upload folder and hands a started LockOwner to RemotePushHandler.server. The two
 * diagnostics, testNet and testServer, probe sockets, DNS and HTTP, send outcomes through onEvent
 * and return a text summary.
 */
package app.net.probe

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.delay
import android.content.Context
import android.os.Environment
import android.util.Log
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.network.AppNetwork
import com.garlatia.tvhome.filemanager.ui.home.remotepush.RemotePushHandler
import com.garlatia.tvhome.filemanager.ui.home.remotepush.UploadHandler
import com.garlatia.tvhome.screensaver.model.ScreensaverInfo
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import detect.NetworkDetector
import app.focus.DeviceStore
import app.focus.SystemTimeSync
import registry.DeviceRegistry
import app.resources.AppContextHolder
import file.server.LockOwner
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import app.background.tasks.BackgroundTaskCoroutine
import kotlinx.coroutines.coroutineScope

/**
 * Holds no state but taskId; any value outside 0..8 falls through to the server check.
 */
class NetworkStartupTask(private val taskId: Int) {

    /**
     * Returns whatever the chosen branch yields: the summary String for 8 and the else branch, and
     * Unit or the last call's value for the rest. Because it is an extension on CoroutineScope
     * declared inside the class, a caller needs both the task and a scope as receivers.
     */
    suspend operator fun CoroutineScopeHolder.invoke(): Any? = when (taskId) {

        0 -> {
            // collectLatest cancels a running appInstalledCb call when a newer app list arrives,
            // and this branch stays suspended for as long as the flow keeps emitting.
            GlobalRepository.getAllAppFlow().collectLatest { appInstalledCb(it) }
        }
        1 -> {
            delay(300L)
            SystemTimeSync.update(true)
        }
        2 -> {
            // Both the fetch and the handling of its response are wrapped. A network failure, an
            // unsuccessful response, or data that is not a ScreensaverInfo (the cast throws)
            // leaves DeviceRegistry untouched instead of failing the step.
            runCatching {
                AppNetwork.fetchScreensaver()
            }.getOrNull()?.runCatching {
                if (isSuccess && data != null) {
                    DeviceRegistry.screensaverInfo = data as ScreensaverInfo
                    // refresh runs only after the new info is stored, so it sees the fetched
                    // settings.
                    DeviceRegistry.refresh()
                }
            }
            Unit
        }
        3 -> {
            // A failure to stop is only printed, so this step completes either way.
            runCatching { RemotePushHandler.stopServer() }
                .onFailure { it.printStackTrace() }
            Unit
        }
        4 -> {
            RemotePushHandler.connect()
            Unit
        }
        5 -> {
            RemotePushHandler.events.value = null
            Unit
        }
        6 -> {
            // The old server is stopped before the port scan, and the new LockOwner is stored in
            // RemotePushHandler.server only at the end, after start().
            RemotePushHandler.stopServer()
            val f: MutableStateFlow<Int> = RemotePushHandler.serverPort
            // first port from 7777 on that nothing is listening on
            var thePort = 7777
            // A successful connect means the port is taken, so the socket is closed and the scan
            // moves on; an IOException means the port is chosen. With 7777 and 7778 busy and 7779
            // refusing, thePort ends at 7779. If every port up to 65535 accepts, thePort stays
            // 7777.
            for (i in 7777..65535) {
                try {
                    val s = Socket("localhost", i)
                    try {
                        s.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } catch (e: IOException) {
                    thePort = i
                    break
                }
            }
            f.value = thePort
            // The port is read back from the flow, so LockOwner gets the same value that readers
            // of serverPort see.
            val port = f.value
            val owner = LockOwner(port, AppContextHolder.getApplication())
            owner.debug = false
            var uploadFolder: File? = File(
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "HZmUpload"
            )
            // uploadFolder was just built, so the !! cannot fail here; creation errors are only
            // logged and the checks below decide.
            if (!uploadFolder!!.exists()) {
                try {
                    uploadFolder.mkdirs()
                    uploadFolder.setReadable(true)
                    uploadFolder.setWritable(true)
                } catch (e: Throwable) {
                    Log.e("UploadHttpServer", Unit.toString(), e)
                }
            }
            if (uploadFolder.exists()) {
                // Writability is probed by creating and deleting a scratch file. If the file does
                // not appear or anything throws, uploadFolder becomes null and the app-specific
                // fallback below is used.
                try {
                    val temp: File = File(uploadFolder, "hxhxhxhtest.txt")
                    temp.createNewFile()
                    Log.i("UploadHttpServer", "test:" + temp.exists())
                    if (!temp.exists()) {
                        uploadFolder = null
                    }
                    temp.delete()
                } catch (e: Throwable) {
                    Log.e("UploadHttpServer", Unit.toString(), e)
                    uploadFolder = null
                }
            }
            if (uploadFolder != null && uploadFolder.exists()) {
                Log.i("UploadHttpServer", "根目录外部存储")
            } else {
                // getExternalFilesDir can return null when shared storage is unavailable, so
                // rootDir may end up null.
                uploadFolder = AppContextHolder.getApplication().getExternalFilesDir("HZmUpload")
                if (uploadFolder != null && !uploadFolder.exists()) {
                    uploadFolder.mkdirs()
                    uploadFolder.setReadable(true)
                    uploadFolder.setWritable(true)
                }
                Log.i("UploadHttpServer", "应用外部存储")
            }
            // All fields are set before start(), so the server begins with its root, callback and
            // upload handler in place.
            owner.rootDir = uploadFolder
            owner.requestCallback = RemotePushHandler.requestCallback
            owner.uploadHandler = UploadHandler()
            owner.start()
            RemotePushHandler.server = owner
        }
        7 -> delay(3650L)
        8 -> {
            // Both probe steps wait 1.5 s first and return their summary string.
            delay(1500L)
            testNet()
        }

        else -> {
            delay(1500L)
            testServer()
        }
    }

    /* 网络测试 */
    private fun testNet(): String {
        // The result is "success" only when some entry in DeviceStore.servers accepts a TCP
        // connection within 5 s and at least one DNS server is found; the host lookup below only
        // feeds the report.
        var netState = false
        val servers = DeviceStore.servers
        val length = servers.size
        for (i in 0 until length) {
            val server = servers[i]
            // Each entry must look like host:port with a numeric port. Parsing happens outside the
            // try, so an entry without a colon or with a bad port throws out of testNet instead of
            // being skipped.
            val srv = server.split(Regex(":"))
                .toTypedArray()
            val ip = srv[0]
            val port = Integer.parseInt(srv[1])
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(ip, port), 5000)
                }
                // The first reachable server ends the loop; an empty list leaves netState false.
                netState = true
                break
            } catch (e: Throwable) {
                Log.w("NetworkUtil", Unit.toString(), e)
            }
        }
        var testMineNet = false
        try {
            val dns = NetworkDetector.getDnsServers()
            // A null or empty DNS list counts as not found.
            testMineNet = dns?.isEmpty() == false
        } catch (e: Throwable) {
            Log.w("NetworkDetectUtil", "testNet", e)
        }
        var listBaidu: List<InetAddress>? = null
        // Any lookup failure leaves listBaidu null, which makes testBaidu false.
        try {
            listBaidu = listOf(*InetAddress.getAllByName("www.baidu.com"))
        } catch (e: NullPointerException) {
            val exception = UnknownHostException("Broken system behaviour for dns lookup of " + "www.baidu.com")
            try {
                exception.initCause(e)
            } catch (e2: Throwable) {
            }
        } catch (e: Throwable) {
        }
        var testBaidu = false
        try {
            testBaidu = listBaidu?.isEmpty() == false
        } catch (e: Throwable) {
            Log.w("NetworkDetectUtil", "testNet", e)
        }
        // With a server reachable but no DNS servers found, an event is sent with info
        // "pubDnsOk:true:me:false:..." and the same values come back in the returned text.
        if (netState && testMineNet) {
            return "success"
        }
        val params = LinkedHashMap<String, String>()
        params["result"] = "net check fail, DNS"
        params["info"] = "pubDnsOk:$netState:me:$testMineNet:baidu:$testBaidu"
        params["exception"] = "-1"
        onEvent(AppContextHolder.getApplication(), "test_net", params)
        return "net check fail::pubDnsOk:$netState:me:$testMineNet:baidu:$testBaidu"
    }


    /**
     * Calls the time endpoint synchronously and returns a comma-separated summary. Any HTTP status
     * below 500, 404 included, counts as success; 500 and above records the code and the
     * NetworkDetector.testBaidu() result.
     */
    private fun testServer(): String {
        val info = StringBuffer()
        val params = LinkedHashMap<String, String>()
        try {
            val call = AppNetwork.getTimeInfoCall()
            val response = call.execute()
            if (response.raw().code < 500) { //success
                info.append("success")
                params["result"] = "success"
                params["info"] = "0"
                params["exception"] = "0"
                onEvent(AppContextHolder.getApplication(), "test_net", params)
            } else {
                info.append("net check fail")
                info.append(",code fail=")
                info.append(response.raw().code)
                info.append(",testbd=")
                info.append(NetworkDetector.testBaidu())
                params["result"] = "success"
                params["info"] = info.toString()
                params["exception"] = "server code fail"
                onEvent(AppContextHolder.getApplication(), "test_net", params)
            }
            Log.e("NetworkDetectUtil", "testServer:$info")
        } catch (e: Throwable) {
            Log.w("NetworkDetectUtil", "testServer", e)
            //拉取ping结果
            val pingInfo = StringBuffer()
            val ipAddress = "203.0.113.10"
            try {
                val p = Runtime.getRuntime().exec("/system/bin/ping -c 3 $ipAddress")
                try {
                    // The process is awaited before its output is read, and it is destroyed with
                    // its streams closed in finally even if reading fails.
                    p.waitFor()
                    val buf =
                        BufferedReader(InputStreamReader(p.inputStream))
                    buf.use {
                        var str: String?
                        while ((buf.readLine().also { str = it }) != null) {
                            pingInfo.append(str + "\r\n")
                        }
                    }
                } finally {
                    p.destroy()
                    p.errorStream.close()
                    p.outputStream.close()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            info.append("net check fail")
            info.append(",sip=").append(ipAddress)
            info.append("dnsIp=").append(NetworkDetector.getDnsServers())
            info.append(",pingInfo=").append(pingInfo)
            try {
                //ip http尝试
                val url = URL("http://$ipAddress/time")
                val urlConnection =
                    url.openConnection() as HttpURLConnection
                urlConnection.setRequestProperty("Connection", "close")
                urlConnection.connectTimeout = 5000
                urlConnection.readTimeout = 5000
                // responseCode performs the request; a dead address fails after the 5 s timeouts
                // and lands in the catch below.
                val i = urlConnection.responseCode
                params["result"] = "success"
                params["info"] =
                    "$info,ip success code=$i,testbd=${NetworkDetector.testBaidu()}"
                // Here the original failure's message is preferred. The catch below prefers the
                // HTTP failure's message, then the original one, then a fixed code.
                params["exception"] = e.message ?: "-2"
                onEvent(AppContextHolder.getApplication(), "test_net", params)
                // The event got info as built so far; these appends repeat the same fields for the
                // return value, calling NetworkDetector.testBaidu() again.
                info.append(",ip success code=").append(i)
                info.append(",testbd=").append(NetworkDetector.testBaidu())
                info.append(",ex=").append(e.message)
            } catch (t: Throwable) {
                params["result"] = "success"
                params["info"] =
                    "$info,ip fail,testbd=${NetworkDetector.testBaidu()}"
                params["exception"] = t.message ?: e.message ?: "-3"
                onEvent(AppContextHolder.getApplication(), "test_net", params)
                info.append(",ip fail")
                info.append(",testbd=").append(NetworkDetector.testBaidu())
                info.append(",ex=").append(t.message)
            }
        }
        return info.toString()
    }

    // reports the event to Umeng, logging instead of failing
    private fun onEvent(context: Context, eventId: String, params: Map<String, String>) {
        // Only the event id is logged, not the params.
        Log.i("TrackUtil", "$eventId with multiple params")
        try {
            MobclickAgent.onEvent(context, eventId, params)
        } catch (e: Throwable) {
            Log.w("TrackUtil", "onEvent: $eventId", e)
        }
    }

    companion object {
        /**
         * Each network state from 8 s after start on (BackgroundTask's networkStartupTask): when
         * the network is there, the start-up steps that need it run, the screensaver settings (2)
         * and the clock (1), and the start counts as preloaded (BackgroundTaskCoroutine 2).
         */
        suspend fun onNetworkState(connected: Boolean) {
            if (!connected) return
            coroutineScope {
                // Inside coroutineScope the block's scope is the receiver invoke needs. The
                // screensaver step finishes before the clock step, and both finish before
                // BackgroundTaskCoroutine(2) is invoked.
                with(NetworkStartupTask(2)) { invoke() }
                with(NetworkStartupTask(1)) { invoke() }
                BackgroundTaskCoroutine(2)(this)
            }
        }

        /** The start's step on the main thread once the network states end (BackgroundTaskCoroutine 1). */
        suspend fun initOnMain() = coroutineScope { BackgroundTaskCoroutine(1)(this) }
    }
}
