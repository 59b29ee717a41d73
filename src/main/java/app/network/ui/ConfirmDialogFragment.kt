/*
 * Shows a bottom dialog asking to confirm an action on a LinkItem and displays that item's title.
 * The confirm and cancel views each get a DialogClickListener built with this fragment and the
 * code 0 or 1.
 */
package app.network.ui

import app.databinding.ConfirmDialogBinding
import app.wifi.LinkItem
import android.view.LayoutInflater
import android.view.ViewGroup

import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogVBFragment

class ConfirmDialogFragment : BaseDialogVBFragment<ConfirmDialogBinding>() {
    var selectedIndex: Int = 0
    @JvmField var preference: LinkItem? = null
    /** Failed attempts to forget the network; the second one sends the user to the system settings. */
    var failCount = 0
    init {
        setStyle(STYLE_NORMAL, R.style.BottomFullDialogStyle1)
    }
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConfirmDialogBinding {
        return ConfirmDialogBinding.inflate(layoutInflater, container, false)
    }

    override fun init() {

        binding.confirmTv.setOnClickListener(
            DialogClickListener(this, 0)
        )
        binding.cancelTv.setOnClickListener(
            DialogClickListener(this, 1)
        )
        // Falls back to an empty string when there is no item or no title, so the binding is never
        // given null.
        binding.preference = preference?.title?.toString() ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Confirm takes focus on every resume, so D-pad input starts on it.
        binding.confirmTv.requestFocus()
    }
}
