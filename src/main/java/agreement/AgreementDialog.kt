/*
 * Shows a user or privacy agreement in a dialog, chosen by a type string that the caller must set
 * before init runs. init maps "1" or "2" to a title, a cache file name and a suspend network
 * loader. It wraps the last two in Ref holders and starts loadAgreement on the IO dispatcher; that
 * extension fills content and then shows it from the main thread. An empty type dismisses the
 * dialog at once.
 */
package agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.R
import app.databinding.AgreementDialogBinding
import com.garlatia.tvhome.data.network.AppNetwork
import com.tv.base.ui.BaseDialogVBFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.reflect.KSuspendFunction0
import okhttp3.ResponseBody

class AgreementDialog : BaseDialogVBFragment<AgreementDialogBinding>() {
    var title: String? = null
    var content: String? = null

    /**
     * Read only in init: "1" means user agreement, "2" means privacy agreement, and empty closes
     * the dialog.
     */
    var type = ""

    init {
        setStyle(STYLE_NORMAL, R.style.BeautifyDialog)
    }

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): AgreementDialogBinding =
        AgreementDialogBinding.inflate(inflater, group, false)

    override fun init() {
        if (type.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        binding.loadingView.showLoading()
        val agreementFileName = Ref.ObjectRef<String?>()
        // Default for types other than "1" and "2": for example, with type "3" the title stays
        // null and the loader stays null. loadAgreement then skips the network and reads this name
        // from the cache or the assets.
        agreementFileName.element = "user_agreement.txt"
        val agreementLoader = Ref.ObjectRef<KSuspendFunction0<ResponseBody?>?>()
        when (type) {
            "1" -> {
                title = getString(R.string.name_user_agreement).plus("用户协议")
                agreementFileName.element = "user_agreement.txt"
                agreementLoader.element = AppNetwork::getUserAgreement
            }
            "2" -> {
                title = getString(R.string.name_user_agreement).plus("隐私协议")
                agreementFileName.element = "privacy_agreement.txt"
                agreementLoader.element = AppNetwork::getPrivacyAgreement
            }
        }
        // lifecycleScope cancels the load when the fragment's lifecycle is destroyed, so no update
        // runs on a dead dialog.
        lifecycleScope.launch(Dispatchers.IO) {
            loadAgreement(agreementLoader, agreementFileName)
        }
    }
}
