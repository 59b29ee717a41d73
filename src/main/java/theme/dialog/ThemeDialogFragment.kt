/*
 * A fullscreen dialog that shows a theme-applied image and a message naming the stored user theme.
 * init installs ThemeKeyListener, cancels any pending hideRunnable, loads the image and formats
 * the text. onDismiss cancels hideRunnable again, so a task still queued on the main handler does
 * not fire after dismissal.
 */
package theme.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.clean2.MainHandler
import app.cleanup.UiTask
import app.databinding.ThemeDialogItemBinding
import app.image.glide.ImageRequestManager
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import com.tv.base.ui.BaseDialogVBFragment

class ThemeDialogFragment : BaseDialogVBFragment<ThemeDialogItemBinding>(){
    init {
        setStyle(STYLE_NORMAL, R.style.fullscreen)
    }
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ThemeDialogItemBinding {
        return ThemeDialogItemBinding.bind(inflater.inflate(R.layout.theme_dialog_item,container,false))
    }
    /**
     * Set from elsewhere in the module; init and onDismiss both remove it from
     * MainHandler.mainHandler and clear the field.
     */
    @JvmField internal var hideRunnable: UiTask? = null

    override fun init() {
        dialog?.setOnKeyListener(ThemeKeyListener())
        hideRunnable?.let {
            MainHandler.mainHandler.removeCallbacks(it)
            hideRunnable=null
        }
        (com.bumptech.glide.Glide.with(this) as ImageRequestManager).asDrawable().load(R.drawable.theme_apply_success).into(binding.themeImage)

        val localThemeInfo = TvHomeConfig.getUserThemeInfo()
        // When no theme info is stored, the name argument is null and the format step receives
        // null.
        val string = getString(R.string.toast_theme_logo_apply_success, localThemeInfo?.name)
        binding.themeText.setText(string)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideRunnable?.apply{
            MainHandler.mainHandler.removeCallbacks(this)
            hideRunnable=null
        }
    }

}
