package filetype

/** The file kinds (names of FileCategories' types) that open in a document viewer. */
object DocumentTypes {
    @JvmField
    val TYPES = setOf("docx", "xlsx", "ppt", "pdf", "txt")
}
