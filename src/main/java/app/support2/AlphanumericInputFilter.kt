package app.support2

import android.text.InputFilter
import android.text.Spanned

// Rejects input consisting of a single character that is not a CJK character, a digit or a Latin letter
class AlphanumericInputFilter(val onMatch: () -> Unit) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The regex describes exactly one character outside CJK, digits and Latin letters.
        val pattern = "[^\\u4e00-\\u9fa50-9a-zA-Z]".toRegex()
        // matches() must cover the whole source, so multi-character input passes, and so does
        // empty input from deletions. A null source throws.
        return if (pattern.matches(source!!)) {
            onMatch() // Notify if a symbol is matched
            "" // Disallow symbols
        } else null // Allow valid characters
    }
}
