/*
 * Small stream helpers: a close that tolerates null and I/O failures, and a reader that loads a
 * text file bundled under /assets on the classpath into a String.
 */
package app.focus

import android.util.Log
import app.resources.AppContextHolder
import com.garlatia.tvhome.MainApplication
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object IoUtils {
    @JvmStatic
    fun closeSafely(closeable: Closeable?) {
        if (null == closeable) {
            return;
        }
        // Only IOException is caught and logged; other exceptions from close propagate to the
        // caller.
        try {
            closeable.close();
        } catch (e: IOException) {
            val application: MainApplication? = AppContextHolder.application
            Log.w(null as String?, "closeSafely", e)
        }
    }

    @JvmStatic
    fun readAssetText(name: String): String {
        var text: String = "";
        var stream: InputStream? = null;
        var byteArrayOutputStream: ByteArrayOutputStream? = null;
        try {
            // A missing resource gives a null stream, so the read loop is skipped and the text is
            // left as initialized. Any error is logged and has the same result, and both streams
            // are closed in finally either way.
            stream = IoUtils::class.java.getResourceAsStream("/assets/" + name);
            byteArrayOutputStream = ByteArrayOutputStream();
            stream?.apply {
                val buffer: ByteArray = ByteArray(8192);
                while (true) {
                    val bytesRead: Int = read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                byteArrayOutputStream.flush();
                // Decodes with the platform default charset.
                text = byteArrayOutputStream.toString();
            }
        } catch (throwable: Throwable) {
            val application: MainApplication? = AppContextHolder.application
            Log.w(null as String?, "readAssets", throwable)
        } finally {
            closeSafely(stream);
            closeSafely(byteArrayOutputStream);
        }
        return text;
    }
}
