package keytest

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dialog.DialogKeyListener
import binding.KeyCodeDialogBinding
import com.tv.base.ui.BaseDialogVBFragment

/** The key test: shows the code of each remote key pressed while it is open; Back closes it ([DialogKeyListener] kind 1). */
class KeyCodeDialog : BaseDialogVBFragment<KeyCodeDialogBinding>() {

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): KeyCodeDialogBinding =
        KeyCodeDialogBinding.inflate(inflater, container, false)

    override fun init() {
        dialog?.setOnKeyListener(DialogKeyListener(this, 1))
    }
}
