package app.fileinfo

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of one tab of the file browser. */
class FileTabHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
