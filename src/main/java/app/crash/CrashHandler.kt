/*
 * Handles uncaught exceptions. A report task is queued on a private single-thread executor, the
 * crash is logged, a UI reaction runs on the main thread, and any files in the shared log
 * directory are queued for upload. After a five-second pause, the previous handler, if one is set,
 * receives the exception. ctx must be assigned before a crash for the report to be written.
 */
package app.crash

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.resources.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 自定义 Crash 捕获类，捕获未处理异常并记录日志
 */
class CrashHandler : Thread.UncaughtExceptionHandler {

    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    lateinit var ctx: Application
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val logDir: File by lazy { LogDirProvider(this).invoke() as File }

    fun getContext(): Context {
        return ctx
    }


    fun createLogFile(): File {
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        // Names have one-second resolution (crash_yyyyMMdd_HHmmss.txt), so two crashes within the
        // same second share a file and are appended together.
        val fileName = "crash_${dateFormat.format(System.currentTimeMillis())}.txt"
        val logFile = File(logDir, fileName)
        return logFile
    }

    // 写入日志到文件（加锁防止并发冲突）
    @Synchronized
    fun writeToFile(file: File, content: String) {
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            // 日志文件大小控制（比如最大5MB，超过则清理）
            if (file.length() > 5 * 1024 * 1024) {
                file.delete()
                file.createNewFile()
            }
            // Appends the content as UTF-8; only IOException is caught, and any other failure
            // reaches the caller.
            FileOutputStream(file, true).use { os ->
                os.write(content.toByteArray())
            }
        } catch (e: IOException) {
            Log.e("CrashHandler", "writeCrashToFile", e)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val threadName = t.name
        val stackTrace = e.stackTrace.toString()
        if (stackTrace.isNotBlank()) {
            executor.execute(CrashReportTask(e, threadName, this))
        }

        Log.e("MarsXLog", "GysKillCrash-$threadName#", e)
        // On the main thread the UI reaction runs here directly; otherwise it is posted to the
        // main looper, while this method keeps running on the crashing thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CrashUiTask(this).run()
        } else {
            Handler(Looper.getMainLooper()).post(CrashUiTask(this))
        }

        Log.i("MarsXLog", "uploadLogFiles", null)
        val listFiles = AppContextHolder.logDir().listFiles()
        if (!listFiles.isNullOrEmpty()) {
            // The upload runs on AppContextHolder's executor, not on this handler's own executor.
            AppContextHolder.executor.execute {
                AppContextHolder.uploadLogFiles()
            }
        }

        // The pause gives the queued report and upload time to run before defaultHandler is
        // called, and it blocks the crashing thread meanwhile.
        Thread.sleep(5000)
        defaultHandler?.uncaughtException(t, e)
    }
}
