package app.settings

import androidx.leanback.widget.Presenter
import app.databinding.SwitchItemBinding

/** A switch row (kind 11) of BindingPresenter; keeps the row's binding. */
class SwitchHolder(@JvmField val binding: SwitchItemBinding) : Presenter.ViewHolder(binding.root)
