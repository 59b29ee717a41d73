package app.background.tasks

/** The one shared instance that [ContextExt.getInstance] creates on first use. */
class SingletonHolder {
    companion object {
        @Volatile
        @JvmField
        var instance: SingletonHolder? = null
    }
}
