package app.home.collectors

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.AppContextHolder
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.tv.base.ui.BaseDialogFragment

/**
 * The first-run guide of the home layout in use ("UserGuideFragment"). A key press closes it; on
 * close the guide counts as done for that layout and the dismiss callback runs (HomeActivity then
 * loads its data).
 */
class UserGuideDialogFragment : BaseDialogFragment() {
    private var dismissCallBack: Runnable? = null

    fun setDismissCallBack(callback: Runnable?) {
        dismissCallBack = callback
    }

    /** Closes the guide on the confirm (23), Back or D-pad keys. */
    fun navigateByKey(keyCode: Int): Boolean {
        dismissAllowingStateLoss()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.user_guide_tip)
            gravity = Gravity.CENTER
            setPadding(48, 32, 48, 32)
            isFocusable = true
            setOnKeyListener { _, keyCode, event ->
                event.action == KeyEvent.ACTION_UP && navigateByKey(keyCode)
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        TvHomeConfig.setCompletedUserGuide(AppContextHolder.buttonBarViewModel().pageType)
        dismissCallBack?.run()
    }
}
