package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cleanup.UiTask
import app.databinding.ConfirmButtonBinding
import com.garlatia.tvhome.R
import com.tv.base.ui.BaseDialogVBFragment

/** A detail dialog closed by its confirm button, which takes the focus once shown (UiTask kind 20). */
class DetailDialog : BaseDialogVBFragment<ConfirmButtonBinding>() {
    init {
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ConfirmButtonBinding.inflate(inflater, container, false)

    override fun init() {
        binding.btnConfirm.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnConfirm.post(UiTask(20, this))
    }
}
