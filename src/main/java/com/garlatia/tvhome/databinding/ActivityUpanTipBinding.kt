/*
 * Holds the USB tip's three views; inflate builds the layout without a parent and looks each view
 * up by id.
 */
package com.garlatia.tvhome.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The USB drive tip (activity_upan_tip): the message and the open and cancel buttons. */
class ActivityUpanTipBinding(private val rootView: View, val tvMessage: TextView, val openButton: TextView, val cancelButton: TextView) :
    ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityUpanTipBinding {
            val root = inflater.inflate(R.layout.activity_upan_tip, null, false)
            // Each view's type comes from the constructor's parameters, and !! makes a missing id
            // throw here, while the tip inflates.
            return ActivityUpanTipBinding(
                root,
                root.findViewById(R.id.tvMessage)!!,
                root.findViewById(R.id.openButton)!!,
                root.findViewById(R.id.cancelButton)!!,
            )
        }
    }
}
