package app.appmanager.adapter

/**
 * Posted after a tile of the grid was moved one step ([direction] 0 up, 1 down, 2 left, 3 right):
 * the moved tile's view takes focus back, so the next arrow key moves it on.
 */
class MoveFocusRunnable(private val holder: BaseViewHolder, private val direction: Int) : Runnable {
    override fun run() {
        holder.itemView.requestFocus()
    }
}
