package com.tv.base.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment

/**
 * The dialog base of the launcher. Its dialog hands the keys it does not use itself on to the
 * host activity's onKeyDown/onKeyUp, so the screen's own keys keep working under the dialog;
 * [setHandleKeyEvent] (false) stops that, as a dialog that takes text input does.
 */
open class BaseDialogFragment : DialogFragment() {

    private var handleKeyEvent = true

    fun setHandleKeyEvent(handle: Boolean) {
        handleKeyEvent = handle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = FragmentDialog()

    inner class FragmentDialog : AppCompatDialog(requireContext(), theme) {
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (super.dispatchKeyEvent(event)) return true
            val host = activity ?: return false
            if (!handleKeyEvent) return false
            return when (event.action) {
                KeyEvent.ACTION_DOWN -> host.onKeyDown(event.keyCode, event)
                KeyEvent.ACTION_UP -> host.onKeyUp(event.keyCode, event)
                else -> false
            }
        }
    }

    companion object {
        /** A plain dialog with the default style, for callers that need one of this kind. */
        @JvmStatic
        fun createDefault(): BaseDialogFragment = BaseDialogFragment()
    }
}
