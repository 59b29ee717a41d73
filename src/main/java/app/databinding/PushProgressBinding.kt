package app.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The push progress (layout layout_push_progress): its container, bar and percentage text. */
class PushProgressBinding(val progressContainer: View) : ViewBinding {
    val progressBar: ProgressBar = progressContainer.need(R.id.progress_bar)
    val progressText: TextView = progressContainer.need(R.id.progress_text)

    override fun getRoot(): View = progressContainer
}
