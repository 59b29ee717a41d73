package screensaver

import androidx.leanback.widget.Presenter
import app.databinding.ScreenSaverBinding

/** Holds a row of the screensaver settings list (BindingTypeAdapter type 7). */
class ScreenSaverViewHolder(val binding: ScreenSaverBinding) : Presenter.ViewHolder(binding.root)
