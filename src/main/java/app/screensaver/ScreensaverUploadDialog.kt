package app.screensaver

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * The dialog opened for the wallpaper screensaver type (tag "DialogScreensaverUpload"); the
 * callback set through [setDismissCallBack] runs when it closes.
 */
class ScreensaverUploadDialog : DialogFragment() {
    private var dismissCallBack: (() -> Any?)? = null

    fun setDismissCallBack(callBack: () -> Any?) {
        dismissCallBack = callBack
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallBack?.invoke()
    }
}
