/*
 * Builds one crash report on the handler's executor and writes it to a new log file. A framed
 * block of device, app and stored identifier fields comes first, followed by the timestamp, thread
 * name, message and each stack frame on its own CRLF-separated line.
 */
package app.crash

import android.os.Build
import android.util.Log
import app.resources.AppContextHolder
import java.text.SimpleDateFormat
import java.util.Locale

internal class CrashReportTask(
    private val throwable: Throwable,
    private val threadName: String,
    private val handler: CrashHandler,
) : Runnable {
    override fun run() {
        try {
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(System.currentTimeMillis())
            // LineFormatter mode 0 turns each StackTraceElement into its toString text; frames are
            // joined with CRLF, so a three-frame trace gets two separators.
            val stackTraceString = throwable.stackTrace.joinToString("\r\n", transform = LineFormatter(0))
            val data = StringBuilder().apply {
                append("$timestamp-thread $threadName crash---->${throwable.message}: $stackTraceString")
            }.toString()
            // getPackageInfo is called once per field. An unset ctx or an unknown package throws
            // here, and the catch below then drops the whole report.
            val versionCode = handler.getContext().packageManager
                .getPackageInfo(handler.getContext().packageName ?: "", 0).versionCode
            val versionName = handler.getContext().packageManager
                .getPackageInfo(handler.getContext().packageName ?: "", 0).versionName
            val deviceInfoString = buildString {
                append("***************************************************\r\n")
                append("* 设备品牌：${Build.BRAND}\r\n")
                append("* 设备型号：${Build.MODEL}\r\n")
                append("* 设备主板编号：${Build.SERIAL ?: ""}\r\n")
                append("* 设备厂商：${Build.MANUFACTURER}\r\n")
                append("* Android版本：${Build.VERSION.SDK_INT}\r\n")
                append("* Android系统：${Build.VERSION.RELEASE}\r\n")
                // Missing preference keys print as empty strings.
                append("* 设备ID：${AppContextHolder.prefs().getString("deviceInfo", "")}\r\n")
                append("* 设备UUID： ${AppContextHolder.prefs().getString("uuid", "")}\r\n")
                append("* 渠道： ${AppContextHolder.prefs().getString("market", "")}\r\n")
                append("* App版本： $versionCode\r\n")
                append("* App名称： $versionName\r\n")
                append("* 日期： $timestamp\r\n")
                append("***************************************************\r\n")
            }
            // The header block always comes before the crash text in the file.
            val write2String = deviceInfoString + data
            val file = handler.createLogFile()
            handler.writeToFile(file, write2String)
        } catch (ee: Exception) {
            Log.e("MarsXLog", "uncaughtException", ee)
        }
    }
}
