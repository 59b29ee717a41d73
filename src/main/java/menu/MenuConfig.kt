package menu

/** A menu's entries by their id; [itemAt] gives the entry of one id, null when the menu has none. */
class MenuConfig(private val items: Map<Int, Any>) {
    fun itemAt(id: Int): Any? = items[id]
}
