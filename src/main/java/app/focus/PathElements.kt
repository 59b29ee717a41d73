package app.focus

/** A step of a focus path: the child of the parent with this view id. */
class ViewIdPathElement(val id: Int) : ViewPathElement() {
    override fun equals(other: Any?): Boolean = other is ViewIdPathElement && other.id == id
    override fun hashCode(): Int = id
    override fun toString(): String = "id=$id"
}

/** A step of a focus path: the parent's child at this index. */
class ViewIndexPathElement(val index: Int) : ViewPathElement() {
    override fun equals(other: Any?): Boolean = other is ViewIndexPathElement && other.index == index
    override fun hashCode(): Int = index
    override fun toString(): String = "index=$index"
}

/** A step of a focus path: the item view at this adapter position of a RecyclerView. */
class ConstraintBiasValue(val position: Int) : ViewPathElement() {
    override fun equals(other: Any?): Boolean = other is ConstraintBiasValue && other.position == position
    override fun hashCode(): Int = position
    override fun toString(): String = "position=$position"
}
