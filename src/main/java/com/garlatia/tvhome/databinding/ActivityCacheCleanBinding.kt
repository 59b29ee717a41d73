package com.garlatia.tvhome.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R

/** The cache-clean screen (activity_cache_clean): status, progress bar, current path and the action button. */
class ActivityCacheCleanBinding(
    private val rootView: View,
    val tvStatus: TextView,
    val progressBar: ProgressBar,
    val tvPath: TextView,
    val btnClean: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCacheCleanBinding {
            val root = inflater.inflate(R.layout.activity_cache_clean, null, false)
            return ActivityCacheCleanBinding(
                root, root.findViewById<TextView>(R.id.tvStatus)!!, root.findViewById<ProgressBar>(R.id.progressBar)!!,
                root.findViewById<TextView>(R.id.tvPath)!!, root.findViewById<Button>(R.id.btnClean)!!
            )
        }
    }
}
