package app.clean2

/**
 * A file that the cache scan found and the clean deletes.
 */
data class CleanFile(val path: String, val size: Long)
