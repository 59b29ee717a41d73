package app.settings

import androidx.leanback.widget.Presenter
import app.databinding.EmptyItemBinding

/** An empty spacer row (kind 9) of BindingPresenter; keeps the row's binding. */
class EmptyHolder(@JvmField val binding: EmptyItemBinding) : Presenter.ViewHolder(binding.root)
