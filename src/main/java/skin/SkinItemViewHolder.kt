package skin

import app.databinding.SkinItemBinding
import com.tv.base.ui.leanback.BaseDBViewHolder

/** A photo of the skin page's album, with its check and delete box (BindingTypeAdapter type 9). */
class SkinItemViewHolder(binding: SkinItemBinding) : BaseDBViewHolder<SkinItemBinding>(binding, binding.root)
