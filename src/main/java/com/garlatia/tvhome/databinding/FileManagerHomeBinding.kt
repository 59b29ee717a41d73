package com.garlatia.tvhome.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.garlatia.tvhome.R
import com.tv.base.widget.LoadingView
import com.tv.libflow.widget.TvSelectedHorizontalGridView

/** The file manager's home (activity_file_manager_home): [header], the row of tabs and the tab's page. */
class FileManagerHomeBinding(
    private val rootView: View,
    val header: Header,
    val tabGrid: TvSelectedHorizontalGridView,
    val tabContent: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The title bar, with the mark shown while the first tab loads. */
    class Header(val loadingView: LoadingView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FileManagerHomeBinding {
            val root = inflater.inflate(R.layout.activity_file_manager_home, null, false)
            return FileManagerHomeBinding(
                root,
                Header(root.findViewById(R.id.loadingView)!!),
                root.findViewById(R.id.tabGrid)!!,
                root.findViewById(R.id.tabContent)!!,
            )
        }
    }
}
