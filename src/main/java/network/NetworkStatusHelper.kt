package network

import android.view.View
import android.widget.TextView

/** A Wi-Fi list adapter that shows each network's state line under its name. */
interface NetworkStatusHelper {
    /** Shows [text] in [summary]; an empty text hides the line. */
    fun showSummary(summary: TextView, text: String?) {
        summary.text = text
        summary.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
