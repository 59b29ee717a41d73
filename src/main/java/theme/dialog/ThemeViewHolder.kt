package theme.dialog

import app.databinding.CheckItemBinding
import com.tv.base.ui.leanback.BaseDBViewHolder

/** A theme of the theme list: its name, preview and check mark (BindingTypeAdapter type 5). */
class ThemeViewHolder(binding: CheckItemBinding) : BaseDBViewHolder<CheckItemBinding>(binding, binding.root)
