/*
 * Dialog shown when the user declines the agreements. Its single confirm button is wired to
 * ClickAction with code 16 and this dialog, and it takes focus on every resume so a remote's
 * select key reaches it.
 */
package agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import app.R
import app.cleanup.ClickAction
import app.databinding.AgreementNotBinding
import com.tv.base.ui.BaseDialogVBFragment

class AgreementNotDialog : BaseDialogVBFragment<AgreementNotBinding>() {
    init {
        setStyle(STYLE_NORMAL, R.style.BeautifyDialog)
    }

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): AgreementNotBinding =
        AgreementNotBinding.inflate(inflater, group, false)

    override fun init() {
        binding.confirmButton.setOnClickListener(ClickAction(16, this))
    }

    override fun onResume() {
        super.onResume()
        binding.confirmButton.requestFocus()
    }
}
