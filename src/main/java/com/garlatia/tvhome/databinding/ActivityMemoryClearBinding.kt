/*
 * Holds the two views of the memory-boost screen; inflate builds the layout without a parent and
 * passes its views to the constructor.
 */
package com.garlatia.tvhome.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The memory-boost screen (activity_memory_clear): a spinner and the result text. */
class ActivityMemoryClearBinding(private val rootView: View, val progressBar: ProgressBar, val tvResult: TextView) :
    ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMemoryClearBinding {
            val root = inflater.inflate(R.layout.activity_memory_clear, null, false)
            // The !! makes a layout missing either id throw while inflating, not at first use.
            return ActivityMemoryClearBinding(root, root.findViewById<ProgressBar>(R.id.progressBar)!!, root.findViewById<TextView>(R.id.tvResult)!!)
        }
    }
}
