package com.garlatia.tvhome.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose lines break at any character instead of at word ends, so that a long name
 * fills each line: [applyText] sets the text with a line break wherever the next character would
 * not fit the view's width.
 */
class NoBreakStyleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    companion object {
        /** Sets [text] broken to the view's current width; a view not yet laid out gets it as it is. */
        @JvmStatic
        fun applyText(view: NoBreakStyleTextView, text: String?) {
            val width = view.width - view.paddingLeft - view.paddingRight
            if (text.isNullOrEmpty() || width <= 0) {
                view.text = text
                return
            }
            val paint = view.paint
            val out = StringBuilder()
            for (line in text.split("\n")) {
                if (out.isNotEmpty()) out.append('\n')
                var lineWidth = 0f
                for (ch in line) {
                    val w = paint.measureText(ch.toString())
                    if (lineWidth + w > width && lineWidth > 0f) {
                        out.append('\n')
                        lineWidth = 0f
                    }
                    out.append(ch)
                    lineWidth += w
                }
            }
            view.text = out
        }
    }
}
