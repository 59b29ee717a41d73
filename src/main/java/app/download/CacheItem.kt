package app.download

/**
 * Where a download goes: [cacheDir] names its file in the APK cache (CacheConfigHolder's "apk"
 * folder), [fileName] is the file's name on the server.
 */
data class CacheItem(val cacheDir: String, val fileName: String)
