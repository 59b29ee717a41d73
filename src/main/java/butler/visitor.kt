package butler

/** The skin (background picture) address of the home feed last loaded; empty until a load sets it. */
object visitor {
    @JvmStatic
    var skinUrl: String = ""
}
