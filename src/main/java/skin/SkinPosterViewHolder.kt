package skin

import app.databinding.PosterBinding
import com.tv.base.ui.leanback.BaseDBViewHolder

/** A wallpaper poster of the skin page (BindingTypeAdapter type 8). */
class SkinPosterViewHolder(binding: PosterBinding) : BaseDBViewHolder<PosterBinding>(binding, binding.root)
