package file.browse

/** The kinds of document that a document app (WPS) opens. */
object ArchiveFileTypes {
    val types = setOf("docx", "xlsx", "pdf", "ppt", "txt")
}
