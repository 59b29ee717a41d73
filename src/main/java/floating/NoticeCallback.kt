package floating

/** What a [NoticeView] tells its window: it is on screen, or it is done and goes. */
interface NoticeCallback {
    fun onShown()

    fun onDismiss()
}
