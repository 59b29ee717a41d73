package app.format

import java.util.Locale

/** Byte counts as text in binary units: 512 gives "512B", 1536 gives "1.5KB", 157286400 gives "150.0MB". */
object SizeFormatter {
    fun format(bytes: Long): String {
        if (bytes < 1024L) return "${bytes}B"
        var value = bytes / 1024.0
        for (unit in arrayOf("KB", "MB", "GB")) {
            if (value < 1024.0 || unit == "GB") return String.format(Locale.US, "%.1f%s", value, unit)
            value /= 1024.0
        }
        return "${bytes}B"
    }
}
