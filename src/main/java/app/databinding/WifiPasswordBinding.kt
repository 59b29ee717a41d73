package app.databinding

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The Wi-Fi password dialog (layout wifi_password), built by WifiPasswordDialogFragment from its
 * lookups: the network name, the password field, its used/max count, the confirm button and the title.
 */
class WifiPasswordBinding(
    private val rootView: ConstraintLayout,
    @JvmField val passwordEt: EditText,
    @JvmField val ssidTv: TextView,
    @JvmField val countText: TextView,
    @JvmField val confirmButton: TextView,
    @JvmField val titleTv: TextView
) : ViewBinding {
    /** The password field under the name its text watcher reads. */
    @JvmField val inputEdit: EditText = passwordEt

    override fun getRoot(): ConstraintLayout = rootView
}
