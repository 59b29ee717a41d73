package app.clean

/** Receives the end of a memory cleanup started by [CleanerUtils.start]. */
interface DownloadSession {
    /** [freed] bytes of memory became available; zero or less when nothing was freed. */
    fun onFinished(freed: Long)

    fun onError(e: Throwable)
}
