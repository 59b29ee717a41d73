package app.rename

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cleanup.UiTask
import binding.DialogInputBinding
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogVBFragment

/**
 * A rename dialog on the one-line input dialog: confirm hands the typed name to [onRename] and
 * closes, cancel closes. The confirm button takes the focus once shown (UiTask kind 22).
 */
class RenameDialog : BaseDialogVBFragment<DialogInputBinding>() {
    var onRename: ((String) -> Unit)? = null

    init {
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogInputBinding =
        DialogInputBinding.inflate(inflater, container, false)

    override fun init() {
        binding.btnConfirm.setOnClickListener {
            onRename?.invoke(binding.etInput.text.toString())
            dismissAllowingStateLoss()
        }
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnConfirm.post(UiTask(22, this))
    }
}
