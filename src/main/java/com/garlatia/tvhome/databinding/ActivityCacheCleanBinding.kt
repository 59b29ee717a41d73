/*
 * Holds the views of the cache-clean screen for its activity. Inflate creates the layout without a
 * parent, looks up each view by id and wraps the status row in a Row, so callers fill the row
 * through the StatusRowBinding type.
 */
package com.garlatia.tvhome.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.databinding.StatusRowBinding
import com.garlatia.tvhome.R

/**
 * The cache-clean screen (activity_cache_clean): status, the cleaned-size row (layout_deep_view),
 * progress bar, current path and the action button.
 */
class ActivityCacheCleanBinding(
    private val rootView: View,
    val tvStatus: TextView,
    val statusRow: StatusRowBinding,
    val progressBar: ProgressBar,
    val tvPath: TextView,
    val btnClean: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** A layout_deep_view row: [setTitle] and [setIcon] fill its two views. */
    private class Row(row: View) : StatusRowBinding(null, row) {
        /**
         * The !! makes a row without rowTitle or rowIcon fail while the screen inflates, not on
         * the first setTitle.
         */
        private val title = row.findViewById<TextView>(R.id.rowTitle)!!
        private val icon = row.findViewById<ImageView>(R.id.rowIcon)!!

        override fun setTitle(title: String?) {
            this.title.text = title
        }

        override fun setIcon(icon: Int) = this.icon.setImageResource(icon)

        /**
         * Row has no bound variables, so it has nothing to execute, never reports pending bindings
         * and ignores field changes.
         */
        override fun executeBindings() = Unit

        override fun hasPendingBindings() = false

        override fun invalidateAll() = Unit

        override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?) = false
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCacheCleanBinding {
            // With no parent, the root's layout_ attributes are not applied here.
            val root = inflater.inflate(R.layout.activity_cache_clean, null, false)
            return ActivityCacheCleanBinding(
                root, root.findViewById<TextView>(R.id.tvStatus)!!, Row(root.findViewById(R.id.statusRow)!!),
                root.findViewById<ProgressBar>(R.id.progressBar)!!, root.findViewById<TextView>(R.id.tvPath)!!,
                root.findViewById<Button>(R.id.btnClean)!!
            )
        }
    }
}
