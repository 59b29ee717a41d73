package app.settings

import androidx.leanback.widget.Presenter
import app.databinding.SubTitleItemBinding

/** A section header (kind 10) of BindingPresenter; keeps the row's binding. */
class SubTitleHolder(@JvmField val binding: SubTitleItemBinding) : Presenter.ViewHolder(binding.root)
