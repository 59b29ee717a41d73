package app.home.collectors

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.clean.CleanerUtils
import com.garlatia.tvhome.ui.home.HomeActivity

/** The content of HomeCallback kind 0's dialog: the memory that [sizeBytes] freed, as CleanerUtils words it. */
class SizeDialogBinder(private val activity: HomeActivity, private val sizeBytes: Long) : (Dialog) -> Any? {
    override fun invoke(dialog: Dialog): View =
        TextView(dialog.context).apply {
            text = CleanerUtils.describeFreed(sizeBytes, activity)
            gravity = Gravity.CENTER
            setPadding(48, 32, 48, 32)
        }
}
