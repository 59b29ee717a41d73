package app.startup

/** How far the start has come: the start-up steps on the main thread ran ([initDone]), the network steps ran ([preloadDone]). */
object StartupFlags {
    @Volatile
    var initDone = false

    @Volatile
    var preloadDone = false
}
