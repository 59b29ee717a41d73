/*
 * Loads agreement text for AgreementDialog from three tiers in turn: the network body, a cache
 * file in the network cache directory, and a bundled asset. Both holder parameters are only read
 * here. Each step is wrapped, so a failure prints a stack trace and falls through to the next
 * source. The result is stored in content, and showAgreementText then runs on the main dispatcher.
 */
package agreement

import android.util.Log
import app.cache.CacheConfigHolder
import app.focus.DeviceStore
import app.focus.IoUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.reflect.KSuspendFunction0
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

// Caches the remote text, then prefers the cached file and falls back to the bundled asset
suspend fun AgreementDialog.loadAgreement(
    sourceRef: Ref.ObjectRef<KSuspendFunction0<ResponseBody?>?>,
    fileNameRef: Ref.ObjectRef<String?>,
) {
    val network = sourceRef.element
    // A null loader or null body gives null, and a thrown error gives an empty string; either way
    // the cache write below is skipped.
    val remoteBody = runCatching { network?.invoke()?.string() }.getOrElse { throwable ->
        throwable.printStackTrace()
        ""
    }
    runCatching {
        if (!remoteBody.isNullOrBlank()) {
            val cachePath = fileNameRef.element
                ?.takeIf { it.isNotBlank() }
                ?.let { CacheConfigHolder.mNetworkCacheConfigure.resolve(DeviceStore.cacheFileName(it)) }
                .orEmpty()
            DeviceStore.writeFile(File(cachePath), remoteBody)
        }
    }.onFailure { throwable ->
        throwable.printStackTrace()
    }
    // The path is resolved again after the write. The read below then sees the fresh file, or an
    // older cached copy when the network failed.
    val cachePath = runCatching {
        fileNameRef.element
            ?.takeIf { it.isNotBlank() }
            ?.let { CacheConfigHolder.mNetworkCacheConfigure.resolve(DeviceStore.cacheFileName(it)) }
            .orEmpty()
    }.getOrElse { throwable ->
        throwable.printStackTrace()
        // Only a throw while resolving gives null. In that case the remote body is used directly
        // instead of a file.
        null
    }
    val cachedText = if (cachePath != null) {
        val file = File(cachePath)
        var text = ""
        try {
            if (file.exists()) {
                text = file.readText()
            }
        } catch (e: Throwable) {
            Log.e("FileUtils", "readText", e)
        }
        text
    } else {
        remoteBody
    }
    // For example, with no network and no cache file, cachedText is "" and the asset is read. If
    // that read throws, the empty text is kept.
    val agreementText = if (cachedText.isNullOrBlank()) {
        runCatching { IoUtils.readAssetText(fileNameRef.element!!) }
            .getOrElse { throwable ->
                throwable.printStackTrace()
                cachedText
            }
    } else {
        cachedText
    }
    content = agreementText
    // Views may only be touched on the main thread, so the dispatcher switches only after content
    // is set.
    withContext(Dispatchers.Main) {
        showAgreementText()
    }
}
