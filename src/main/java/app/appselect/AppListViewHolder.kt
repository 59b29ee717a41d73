package app.appselect

import androidx.leanback.widget.Presenter
import app.databinding.AppListItemBinding

/** Holds the binding of an app row in a list of the app picker. */
class AppListViewHolder(val binding: AppListItemBinding) : Presenter.ViewHolder(binding.root)
