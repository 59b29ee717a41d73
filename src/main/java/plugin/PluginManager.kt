/*
 * Keeps one jar plug-in per module in the app's code cache directory and loads its entry class
 * through a DexClassLoader. checkPlugin reads the built-in version from the module's asset
 * version.json and the current jar's manifest version, then publishes a query URL in checkUrl and
 * runs the supplied SuspendAction to get a PatchResponse. Based on the returned version it keeps
 * the current jar, copies the built-in jar out of assets, or downloads a new jar, checks its MD5
 * and renames it over the plug-in file. getPlugin later loads that file and caches the instance
 * against the file's modification time.
 */
package plugin

import action.SuspendAction
import android.content.Context
import android.os.Build
import android.util.Log
import dalvik.system.DexClassLoader
import com.garlatia.tvhome.MainApplication
import com.tv.base.model.PatchResponse
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.jar.JarFile
import java.util.zip.GZIPInputStream
import org.json.JSONObject

object PluginManager {
    private const val TAG = "PluginManager"
    private const val BUFFER_SIZE = 8192
    private const val PLUGIN_SUFFIX = ".jar"
    private const val JAR_VERSIONCODE_KEY = "Jar-VersionCode"

    /**
     * Set by checkPlugin just before it invokes sa, so during that call it holds the query URL
     * with prod and verCode parameters.
     */
    var checkUrl: String? = null

    /** The module whose jar holds the app channel check, and the name of that check's method. */
    const val MODULE = "channel"
    const val channelCheckMethod = "checkAppChannelOk"
    private const val ENTRY_CLASS_KEY = "Main-Class"
    /**
     * Pairs the jar's lastModified time with the plug-in built from it; getPlugin reuses the
     * instance only while that time is unchanged.
     */
    private var loaded: Pair<Long, Plugin>? = null

    /**
     * The plug-in in the app's own code cache (put there by checkPlugin from the assets or the
     * server), loaded once per file version; null when there is no jar or it names no entry class.
     */
    @Synchronized
    fun getPlugin(context: Context): Plugin? {
        val file = getPluginFile(context, MODULE)
        if (!file.exists()) return null
        // A jar with a different modification time falls through and is loaded again with a new
        // class loader.
        loaded?.let { if (it.first == file.lastModified()) return it.second }
        // No manifest or no Main-Class attribute ends here with null, before any class loading.
        val entry = JarFile(file).use { it.manifest?.mainAttributes?.getValue(ENTRY_CLASS_KEY) } ?: return null
        // The jar's own directory receives the optimized dex output, and the app's class loader is
        // the parent, so plug-in classes resolve app classes through it.
        val loader = DexClassLoader(file.path, file.parentFile?.path, null, context.classLoader)
        // The entry class needs a no-argument constructor; loading or instantiation errors are not
        // caught here and reach the caller.
        val plugin = Plugin(loader.loadClass(entry).getDeclaredConstructor().newInstance())
        loaded = file.lastModified() to plugin
        return plugin
    }

    private fun closeSafely(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                // Close failures are only logged, so a finally block that calls this never throws
                // from closing.
                Log.w(null, "closeSafely", e)
            }
        }
    }

    /**
     * Copies the asset "<module>/<module>.jar" into a temporary file in cacheDir and then renames
     * it onto pluginFile; any failure is logged and the call returns normally.
     */
    fun extractBuiltIn(context: Context, pluginFile: File, moduleName: String) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        val tmpName = "$moduleName.tmp"
        val tmpFile = File(context.cacheDir, tmpName)
        // Removes a temporary file left by an earlier attempt so the copy starts from an empty
        // file.
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        try {
            inputStream = context.assets.open("$moduleName/$moduleName.jar")
            outputStream = FileOutputStream(tmpFile)

            val buf = ByteArray(BUFFER_SIZE)
            var len: Int
            while ((inputStream.read(buf).also { len = it }) != -1) {
                outputStream.write(buf, 0, len)
            }
            // The rename comes only after the whole asset was copied, so a copy that fails partway
            // never reaches the plug-in path.
            tmpFile.renameTo(pluginFile)
            pluginFile.setReadOnly()
        } catch (e: Throwable) {
            Log.w(TAG, "extractBuiltIn, module: $moduleName", e)
        } finally {
            closeSafely(inputStream)
            closeSafely(outputStream)
        }
    }

    fun getPluginFile(context: Context, module: String): File {
        // Lollipop and later use codeCacheDir; older releases use the app-private "dex" directory.
        val codeCacheDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.codeCacheDir
        } else {
            context.getDir("dex", Context.MODE_PRIVATE)
        }
        if (!codeCacheDir.exists()) {
            codeCacheDir.mkdirs()
        }
        val pluginFile = File(codeCacheDir,"$module$PLUGIN_SUFFIX")
        if (pluginFile.exists()) {
            // An existing plug-in file is marked read-only on every lookup, not only when it is
            // written.
            pluginFile.setReadOnly()
        }
        return pluginFile
    }

    /**
     * Returns the jar manifest's Jar-VersionCode as an int, or 0 when the file is absent, the
     * manifest or attribute is missing, or the value is not an integer.
     */
    fun getJarVersion(context: MainApplication, module: String): Int {
        var version = 0

        val file = getPluginFile(context, module)
        if (file.exists()) {
            try {
                val jarFile = JarFile(file)
                val manifest = jarFile.use { it.manifest }
                // A missing attribute throws here and is caught below, leaving version at 0.
                val versionCode = manifest.mainAttributes.getValue(JAR_VERSIONCODE_KEY)!!
                version = Integer.parseInt(versionCode)
            } catch (e: Throwable) {
                Log.w(TAG, "getJarVersion", e)
            }
        }

        return version
    }

    /**
     * 启动自检, 通过网络查到最新版本号, 跟本地jar包及内置jar包做比较, 选出要使用的文件.
     * 需要时下载网络更新的jar (gz类型时解压) 并校验md5
     *
     * @param checkUrl 查询地址前缀
     */
    suspend fun checkPlugin(app: MainApplication, checkUrl: String?, module: String,
                              sa: SuspendAction) {
        val context = app
        val moduleName = module
        // Stays 0 when version.json is missing, unreadable or lacks versionCode.
        var builtInVersion = 0

        var inputStream: InputStream? = null
        var stream: ByteArrayOutputStream? = null
        try {
            inputStream = context.getAssets().open("$module/version.json")
            stream = ByteArrayOutputStream()
            val buf = ByteArray(BUFFER_SIZE)
            var len: Int
            while ((inputStream.read(buf).also { len = it }) != -1) {
                stream.write(buf, 0, len)
            }

            val jsonObj = JSONObject(stream.toString())
            builtInVersion = jsonObj.getInt("versionCode")
        } catch (e: Throwable) {
            Log.w(TAG, "getBuiltInVersionCode", e)
        } finally {
            closeSafely(inputStream)
            closeSafely(stream)
        }
        val moduleVersion = getJarVersion(app, module)
        // For example built-in 3 and jar 5 request version 5, so the server is asked against the
        // newer of the two.
        val requestVersion = Math.max(builtInVersion, moduleVersion)
        Log.i(TAG, "checkPlugin: builtin: $builtInVersion, nowUsing: $moduleVersion, request: $requestVersion", null)
        this@PluginManager.checkUrl = checkUrl + String.format("?prod=%s&verCode=%s", module, requestVersion)
        // A non-null result that is not a PatchResponse throws ClassCastException here.
        val patchResp = sa() as PatchResponse?
        if (patchResp != null && patchResp.errCode == 0 && patchResp.data != null) {
            val patch = patchResp.data
            val netVersion = patch.versionCode
            // The server version matches the jar already in use, so nothing is written.
            if (netVersion == moduleVersion) {
                Log.i(TAG, "checkPlugin: has update, choose nowUsing", null)
            } else if (netVersion == builtInVersion) {
                Log.i(TAG, "checkPlugin: has update, choose builtin", null)
                extractBuiltIn(context, getPluginFile(context, moduleName), moduleName)
            } else {
                // 下载网络最新的文件
                Log.i(TAG, "checkPlugin: has update, need download", null)
                val url = patch.fileUrl
                // A null or blank fileUrl leaves the current jar untouched.
                if (url != null && !url.isBlank()) {
                    val pluginFile = getPluginFile(context, moduleName)
                    val tmpName = "$moduleName.tmp"
                    val tmpFile = File(context.getCacheDir(), tmpName)
                    if (tmpFile.exists()) {
                        tmpFile.delete()
                    }
                    var conn: HttpURLConnection? = null
                    val isGz = "gz" == patch.fileType
                    var `in`: InputStream? = null
                    var out: FileOutputStream? = null
                    var downloadSuccess = false
                    try {
                        val _url = URL(url)
                        conn = _url.openConnection() as HttpURLConnection
                        // The connect timeout is 3 seconds and the read timeout 5 seconds.
                        conn.setConnectTimeout(3000)
                        conn.setReadTimeout(5000)
                        // A "gz" fileType is decompressed while streaming, so the temporary file
                        // holds the plain jar and the MD5 below is taken over decompressed bytes.
                        `in` = if (isGz) GZIPInputStream(conn.getInputStream()) else conn.getInputStream()
                        out = FileOutputStream(tmpFile)
                        val buffer = ByteArray(BUFFER_SIZE)
                        var len: Int
                        while ((`in`.read(buffer).also { len = it }) != -1) {
                            out.write(buffer, 0, len)
                        }
                        downloadSuccess = true
                    } catch (e: Throwable) {
                        Log.w(TAG, "downLoadFile, url: $url", e)
                    } finally {
                        closeSafely(`in`)
                        closeSafely(out)
                    }
                    // After a failed download the method returns, leaving the plug-in file as it
                    // was.
                    if (!downloadSuccess) {
                        return
                    }
                    val md5 = patch.fileMd5
                    var md5Matched = false
                    // When no expected MD5 is given, md5Matched stays false and the download is
                    // not installed.
                    if (tmpFile.exists() && md5 != null && !md5.isBlank()) {
                        val fileMd5 = StringBuilder()
                        try {
                            // md5
                            val dutl = MessageDigest.getInstance("MD5")
                            var stream1 = FileInputStream(tmpFile)
                            val buffer = ByteArray(BUFFER_SIZE)
                            var len: Int
                            while ((stream1.read(buffer).also { len = it }) > 0) {
                                dutl.update(buffer, 0, len)
                            }
                            try {
                                stream1.close()
                            } catch (e: IOException) {
                                Log.w(null, "closeSafely", e)
                            }
                            // Each of the 16 digest bytes becomes two lowercase hex digits, giving
                            // 32 characters that are compared to fileMd5 ignoring case.
                            val bb = dutl.digest()
                            fileMd5.append("")
                            var r = 0
                            for (b in bb) {
                                if (++r > 1) {
                                    fileMd5.append("")
                                }
                                fileMd5.append(String.format("%02x", b))
                            }
                            fileMd5.append("")
                        } catch (e: Throwable) {
                            // ignore
                        }
                        md5Matched = md5.equals(fileMd5.toString(), ignoreCase = true)
                    }
                    // Only a matching checksum moves the temporary file onto the plug-in path.
                    if (md5Matched) {
                        // 替换为下载的文件
                        tmpFile.renameTo(pluginFile)
                        pluginFile.setReadOnly()
                    }
                }
            }
        } else {
            // Without a usable response the built-in jar is extracted only when it is newer, for
            // example built-in 4 over jar 3, and a missing jar counts as version 0.
            if (builtInVersion > moduleVersion) {
                Log.i(TAG, "checkPlugin: no update, choose builtin", null)
                extractBuiltIn(context, getPluginFile(context, moduleName), moduleName)
            } else {
                Log.i(TAG, "checkPlugin: no update, choose nowUsing", null)
            }
        }
    }
}
