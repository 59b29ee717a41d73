package app.resources

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.log.AppLog
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.garlatia.tvhome.data.model.ThemeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The application for code that has no context of its own: the running [MainApplication], its
 * preferences, log folder, background executor and application-wide coroutine scope.
 */
object AppContextHolder {

    val application: MainApplication
        @JvmName("application") get() = MainApplication.instance

    val app: MainApplication
        @JvmName("appValue") get() = MainApplication.instance

    val context: MainApplication
        @JvmName("contextValue") get() = MainApplication.instance

    /** Runs background work of the app, such as the log upload. */
    @JvmStatic
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    private val scope: CoroutineScope by lazy { MainScope() }

    @JvmStatic
    fun getApplication(): MainApplication = MainApplication.instance

    @JvmStatic
    fun getContext(): MainApplication = MainApplication.instance

    @JvmStatic
    fun getApp(): MainApplication = MainApplication.instance

    private val buttonBar: ButtonBarViewModel by lazy { ButtonBarViewModel() }

    /** The home screen's state that the button bar shows: the page type the home pager shows. */
    @JvmStatic
    fun buttonBarViewModel(): ButtonBarViewModel = buttonBar

    /** The home layout in use, read through [ButtonBarViewModel.layoutMode] (6: the horizontal layout). */
    @JvmStatic
    fun getConfig(): ButtonBarViewModel = buttonBar

    @JvmStatic
    fun getInstance(): ButtonBarViewModel = buttonBar

    /** The theme the user chose, or the default theme (type 0) when none was chosen. */
    @JvmStatic
    val currentTheme: ThemeInfo
        get() = TvHomeConfig.getUserThemeInfo() ?: ThemeInfo(0, null, null)

    @JvmStatic
    fun getAppContext(): Context = MainApplication.instance

    @JvmStatic
    fun context(): Context = MainApplication.instance

    /** The application; fails when it has not started yet. */
    @JvmStatic
    fun get(): MainApplication = MainApplication.instance

    @JvmStatic
    fun init(): MainApplication = get()

    @JvmStatic
    fun prepare(): MainApplication = get()

    @JvmStatic
    fun ensureInitialized(): MainApplication = get()

    /** Lives as long as the process; work launched here outlives every activity. */
    @JvmStatic
    fun applicationScope(): CoroutineScope = scope

    /** The app's default preferences (device id, uuid and market among them). */
    @JvmStatic
    fun prefs(): SharedPreferences =
        getApplication().getSharedPreferences(getApplication().packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun log(tag: String, msg: String) = AppLog.log(tag, msg)

    /** The folder that crash reports are written to: "log" under the app's external files. */
    @JvmStatic
    fun logDir(): File = File(getApplication().getExternalFilesDir(null), "log").apply { if (!exists()) mkdirs() }

    /**
     * Sends each file of [logDir] to the server ("log/upload" under [MainApplication.serverUrlFlow])
     * and deletes the files it accepted; without a server address the files stay.
     */
    @JvmStatic
    fun uploadLogFiles() {
        val server = MainApplication.serverUrlFlow.value
        if (server.isBlank()) return
        val url = server.trimEnd('/') + "/log/upload"
        val client = OkHttpClient()
        logDir().listFiles()?.filter { it.isFile }?.forEach { file ->
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("text/plain".toMediaType()))
                .build()
            try {
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
                    if (it.isSuccessful) file.delete()
                }
            } catch (e: Exception) {
                Log.w("AppContextHolder", "uploadLogFiles ${file.name}", e)
            }
        }
    }
}
