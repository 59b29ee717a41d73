package app.appselect

import androidx.leanback.widget.Presenter
import app.databinding.AppSelectItemBinding

/** Holds the binding of one app-picker background item. */
class AppSelectViewHolder(val binding: AppSelectItemBinding) : Presenter.ViewHolder(binding.root)
