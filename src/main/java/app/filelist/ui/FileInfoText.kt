package app.filelist.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** The "label value" lines of the file info panel. */
object FileInfoText {

    /** [label] in the theme's secondary text colour, then [value] (nothing when null). */
    @JvmStatic
    fun format(context: Context, label: String, value: String?): CharSequence {
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
        val labelColor = attrs.getColor(0, Color.LTGRAY)
        attrs.recycle()
        val text = SpannableStringBuilder(label)
        text.setSpan(ForegroundColorSpan(labelColor), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text.append(value ?: "")
    }
}
