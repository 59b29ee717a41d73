package app.settings

import androidx.leanback.widget.Presenter
import app.databinding.CommonItemBinding

/** A plain settings row (kind 8) of BindingPresenter; keeps the row's binding. */
class CommonSetHolder(@JvmField val binding: CommonItemBinding) : Presenter.ViewHolder(binding.root)
