package detect

import android.content.Context
import android.net.ConnectivityManager
import app.resources.AppContextHolder
import java.net.InetAddress

/** What the network self-test asks of the network: its DNS servers, and whether a public name resolves. */
object NetworkDetector {
    /** The DNS servers of the active network; null without one. */
    fun getDnsServers(): List<String>? {
        val manager = AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return null
        return manager.getLinkProperties(network)?.dnsServers?.mapNotNull { it.hostAddress }
    }

    /** Whether www.baidu.com resolves. */
    fun testBaidu(): Boolean = runCatching { InetAddress.getAllByName("www.baidu.com").isNotEmpty() }.getOrDefault(false)
}
