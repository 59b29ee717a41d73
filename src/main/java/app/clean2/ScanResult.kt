package app.clean2

/**
 * What a scan found: the files to clean, their total size and their count.
 */
data class ScanResult(val files: List<CleanFile>, val totalSize: Long, val count: Int)
