package app.home.collectors

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogFragment

/** The home screen's network tip ("NetTipDialogFragment"); Back on the home screen dismisses it. */
class TipDialogFragment : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.network_error_tip)
            gravity = Gravity.CENTER
            setPadding(48, 32, 48, 32)
        }
}
