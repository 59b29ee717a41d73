/*
 * Shows a launcher update prompt with the version name and message from a LauncherUpdateInfo, and
 * reports the user's choice to an UpdateListener. The base dialog fragment builds the view through
 * createViewBinding and then calls init, which wires the back key, both buttons and the binding's
 * updateType. onResume then puts focus on the update button.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.DialogLauncherUpdateBinding
import app.feedback.UpdateListener
import com.garlatia.tvhome.R
import com.garlatia.tvhome.update.model.LauncherUpdateInfo
import com.tv.base.ui.BaseDialogVBFragment

class LauncherUpdateDialog(
    @JvmField val updateInfo: LauncherUpdateInfo?,
    @JvmField val listener: UpdateListener?
) : BaseDialogVBFragment<DialogLauncherUpdateBinding>() {

    /**
     * No-argument constructor, which Android uses when it recreates the fragment; both fields are
     * then null, so the texts stay empty and both buttons only dismiss.
     */
    constructor() : this(null, null)

    init {
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle);
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLauncherUpdateBinding {
        return DialogLauncherUpdateBinding.inflate(getLayoutInflater(), container, false);
    }

    override fun init() {
        // 按B键dismiss
        getDialog()?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true marks the back key as handled; any other key returns false so the
                // dialog processes it normally.
                dismiss()
                true
            } else {
                false
            }
        }


        (getBinding() as DialogLauncherUpdateBinding).tvVersionName
            .setText(updateInfo?.versionName ?: "")

        (getBinding() as DialogLauncherUpdateBinding).tvVersionMessage
            .setText(updateInfo?.versionMessage ?: "")

        (getBinding() as DialogLauncherUpdateBinding).btnUpdate
            .setOnClickListener {
                // confirm is sent only when an info object exists; the dialog closes in either
                // case.
                if (updateInfo != null) {
                    listener?.confirm(updateInfo)
                }
                dismiss()
            }
        (getBinding() as DialogLauncherUpdateBinding).btnCancel
            .setOnClickListener {
                // cancel is likewise skipped when no info was given, but the dialog still closes.
                if (updateInfo != null) {
                    listener?.cancel()
                }
                dismiss()
            }

        (getBinding() as DialogLauncherUpdateBinding).updateType = updateInfo?.type ?: 1
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        // Focus is requested on every resume, after the views exist, so the update button starts
        // selected each time the dialog comes back.
        super.onResume()
        (getBinding() as DialogLauncherUpdateBinding).btnUpdate.requestFocus()
    }
}
