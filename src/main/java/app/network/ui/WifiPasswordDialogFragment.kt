package app.network.ui

import app.databinding.WifiPasswordBinding
import app.wifi.LinkItem
import app.focus.DimenUtils
import app.cleanup.ClickAction
import app.clean2.InputLengthFilter
import app.resources.AppContextHolder
import listeners.ViewActionListener
import util.PermissionCompat
import app.utils.ToastUtils

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.garlatia.tvhome.R
import com.garlatia.tvhome.set.fragment.network.sys.NetworkSettingsHolder
import com.tv.base.ui.BaseDialogVBFragment

/**
 * Password entry dialog for the network currently held in NetworkSettingsHolder. createViewBinding
 * inflates the layout by hand, looks up five child views in a fixed order and builds
 * WifiPasswordBinding from them, attaching the text watcher, editor action listener and click
 * handlers as it goes. init then fills the SSID, hint and length filter and opens the soft
 * keyboard. When there is no current item, init shows a toast and dismisses the dialog instead.
 */
class WifiPasswordDialogFragment : BaseDialogVBFragment<WifiPasswordBinding>() {
    var preference: LinkItem? = null
    /**
     * The character limit handed to InputLengthFilter in init.
     */
    @JvmField val maxLength = 20
    fun showKeyboard() {
        val inputMethodManager =
            binding.passwordEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 requests the keyboard with no extra show options.
        inputMethodManager.showSoftInput(binding.passwordEt, 0)
    }

    init {
        setStyle(STYLE_NORMAL, R.style.SetTextDialogStyle)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WifiPasswordBinding {
        val view = layoutInflater.inflate(R.layout.wifi_password, container, false)

        // id of the view that is checked next, reported when it is missing
        var missingId = R.id.password_et
        val passwordEt = PermissionCompat.findChildViewById(R.id.password_et, view) as EditText? //密码
        if (passwordEt != null) {
            missingId = R.id.ip2_tv
            val ipIn2Tv = PermissionCompat.findChildViewById(R.id.ip2_tv, view) as TextView?
            if (ipIn2Tv != null) {
                missingId = R.id.mask2_tv
                val mask2Tv = PermissionCompat.findChildViewById(R.id.mask2_tv, view) as TextView?
                if (mask2Tv != null) {
                    missingId = R.id.gateway_tv
                    val gatewayTv = PermissionCompat.findChildViewById(R.id.gateway_tv, view) as TextView?
                    if (gatewayTv != null) {
                        missingId = R.id.dns_tv
                        val dnsTv = PermissionCompat.findChildViewById(R.id.dns_tv, view) as TextView?
                        if (dnsTv != null) {
                            // The root view must be a ConstraintLayout; any other root type fails
                            // at this cast.
                            val binding = WifiPasswordBinding(view as ConstraintLayout,passwordEt,ipIn2Tv, mask2Tv,gatewayTv, dnsTv)

                            passwordEt.addTextChangedListener(TextLengthWatcher(binding,this))

                            // Gives the IME action key a custom label and binds it to
                            // IME_ACTION_DONE, which the EditorActionListener receives.
                            passwordEt.setImeActionLabel("完成",EditorInfo.IME_ACTION_DONE)
                            passwordEt.setOnEditorActionListener(
                                EditorActionListener(binding)
                            )

                            passwordEt.setOnClickListener(
                                  ClickAction(11,this)
                            )

                            gatewayTv.setOnClickListener(
                                ViewActionListener(3,binding,this)
                            )
                            // This is the only successful return; any missing view drops through
                            // to the exception below.
                            return binding
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that failed; for example, if mask2_tv is absent, the
        // message reports mask2_tv.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun init() {
        setHandleKeyEvent(false)
        val curritem = NetworkSettingsHolder.currentItem
        // A dialog opened without a current item cannot show an SSID, so it closes before touching
        // any field.
        if (curritem == null) {
            val context = AppContextHolder.getApplication()
            ToastUtils.showToast(context, "状态不对，请重试", Toast.LENGTH_SHORT)
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state; the return keeps the rest of init from running.
            dismissAllowingStateLoss()
            return
        }
        preference = curritem
        binding.ssidTv.text = preference?.title?.toString() ?: ""
        binding.passwordEt.setHint(DimenUtils.getString(R.string.network_input_pw,"getString(...)"))

        // Replaces any filters from the layout with this single length filter.
        binding.passwordEt.filters = arrayOf<InputFilter>(
            InputLengthFilter(
                maxLength, AppContextHolder.getApplication()
            )
        )

        // Opened last, after the hint and the filter are in place.
        showKeyboard()
    }


}
