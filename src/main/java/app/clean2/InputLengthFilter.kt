package app.clean2

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import app.utils.ToastUtils

/**
 * Caps the text at [maxLength], counted as the password dialog's count shows it (a char up to
 * U+00FF counts 1, any other 2): input that would go past it is cut, with a toast naming the limit.
 */
class InputLengthFilter(private val maxLength: Int, private val context: Context) : InputFilter {

    private fun weight(c: Char) = if (c <= '\u00ff') 1 else 2

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var used = 0
        for (i in dest.indices) if (i < dstart || i >= dend) used += weight(dest[i])
        var keep = start
        while (keep < end && used + weight(source[keep]) <= maxLength) {
            used += weight(source[keep])
            keep++
        }
        if (keep == end) return null
        ToastUtils.showToast(context, "最多输入${maxLength}个字符")
        return source.subSequence(start, keep)
    }
}
