package app.appselect

import androidx.leanback.widget.Presenter
import app.databinding.AppInfoBaseBinding

/** Holds the binding of a digit-key entry ([ChannelEntry]) of the app picker. */
class AppInfoViewHolder(val appInfoBinding: AppInfoBaseBinding) : Presenter.ViewHolder(appInfoBinding.root)
