package app.fileinfo

import android.view.View
import androidx.leanback.widget.Presenter
import app.databinding.FileIconBinding

/** Holds one file of the file list: its icon and name (BindingTypeAdapter type 2). */
class FileViewHolder(val binding: FileIconBinding, view: View) : Presenter.ViewHolder(view)
