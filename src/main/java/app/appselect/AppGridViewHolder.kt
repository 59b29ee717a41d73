package app.appselect

import androidx.leanback.widget.Presenter
import app.databinding.AppGridItemBinding

/** Holds the binding of an app tile in a grid of the app picker. */
class AppGridViewHolder(val binding: AppGridItemBinding) : Presenter.ViewHolder(binding.root)
