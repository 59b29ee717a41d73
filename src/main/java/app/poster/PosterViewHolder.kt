package app.poster

import androidx.leanback.widget.Presenter
import app.databinding.ImageBaseBinding

/** Holds a poster tile of a device picture (BindingPresenter kind 16). */
class PosterViewHolder(val binding: ImageBaseBinding) : Presenter.ViewHolder(binding.root)
