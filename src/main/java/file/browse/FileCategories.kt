package file.browse

import java.util.Locale

/**
 * Useful category methods
 */
object FileCategories {

    /** 类型名对应的文件类型 */
    val categoriesByName: Map<String, FileType> = mapOf(
            "none" to IconFileType(9),
            "apk" to IconFileType(0),
            "video" to IconFileType(6),
            "picture" to IconFileType(2),
            "music" to IconFileType(3),
            "txt" to TextFileType(),

            "docx" to IconFileType(1),
            "xlsx" to IconFileType(7),
            "pdf" to IconFileType(4),
            "FOLDER" to IconFileType(8),
            "ppt" to IconFileType(5)
        )

    /** The kinds a file can be of: every category but "none" and "FOLDER". */
    val all: List<FileType>
        get() = categoriesByName.values.filter { it.name != "none" && it.name != "FOLDER" }

    fun findByExtension(extension: String?): FileType {
        if (extension == null)
            // A null extension maps to "none"; IconFileType(9) is used only if that key is absent.
            return categoriesByName["none"] ?: IconFileType(9)
        // Exact, case-sensitive lookup; an unknown extension also gets IconFileType(9).
        val category = categoriesByName[extension]
        return category ?: IconFileType(9)
    }

    fun findByFileName(fileName: String): FileType {
        // mapOf keeps declaration order, so the first matching category wins when patterns
        // overlap. "none" is skipped by its type name, not by its key.
        categoriesByName.forEach { (_, value) ->
            if (value.name != "none") {
                if (value.matches(fileName))
                    return value
            }
        }
        return categoriesByName["none"] ?: IconFileType(9)
    }

    /**
     * Determine if a file is in a category by extension.
     *
     * @param filename      The filename of the file to check.
     * @param someExtension The extension to look in.
     * @return `true` if the file extension exists for this
     * category, `false` otherwise.
     */
    fun matchesExtension(filename: String?, someExtension: Array<String>): Boolean {
        // A null filename never matches.
        if (filename == null) {
            return false
        }
        for (s in someExtension) {
            // The whole lowercased filename is compared, so entries must be lowercase to match.
            if (filename.lowercase(Locale.getDefault()) ==
                s
            ) {
                return true
            }
        }
        return false
    }
}
