package file.browse

import java.io.File

/**
 * A kind of file (the keys of FileCategories.categoriesByName): its [name] and the extensions,
 * lower case, that a file of the kind has.
 */
abstract class FileType(val name: String, private val extensions: Array<String>) {

    /** Whether the file at [fileName] (a name or a path) is of this kind, by its extension. */
    open fun matches(fileName: String): Boolean =
        FileCategories.matchesExtension(FileUtils.getFileExtension(fileName)?.lowercase(), extensions)
}

/**
 * The kinds that show a drawable of their own, by [kind]: 0 apk, 1 docx, 2 picture, 3 music,
 * 4 pdf, 5 ppt, 6 video, 7 xlsx, 8 FOLDER (a directory, whatever its name) and 9 none (no kind,
 * which matches nothing).
 */
class IconFileType(private val kind: Int) : FileType(NAMES[kind], EXTENSIONS[kind]) {

    override fun matches(fileName: String): Boolean =
        if (kind == 8) File(fileName).isDirectory else super.matches(fileName)

    private companion object {
        val NAMES = arrayOf("apk", "docx", "picture", "music", "pdf", "ppt", "video", "xlsx", "FOLDER", "none")
        val EXTENSIONS = arrayOf(
            arrayOf("apk"),
            arrayOf("doc", "docx"),
            arrayOf("jpg", "jpeg", "png", "gif", "bmp", "webp"),
            arrayOf("mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape"),
            arrayOf("pdf"),
            arrayOf("ppt", "pptx"),
            arrayOf("mp4", "mkv", "avi", "mov", "wmv", "flv", "ts", "3gp", "m4v", "mpg", "mpeg", "rmvb", "webm"),
            arrayOf("xls", "xlsx"),
            emptyArray(),
            emptyArray()
        )
    }
}

/** Plain text files. */
class TextFileType : FileType("txt", arrayOf("txt"))
