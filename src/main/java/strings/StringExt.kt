package strings

/** The index of the last [char] in this text, -1 when it has none. */
fun String.indexOfChar(char: Char): Int = lastIndexOf(char)

/** Whether this text is empty or only white space. */
fun String.isBlankText(): Boolean = isBlank()
