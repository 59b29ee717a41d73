package app.support2

import androidx.recyclerview.widget.RecyclerView
import k0.a_2

/** Holder that keeps the binding of its item view. */
class BindingViewHolder<B : a_2>(val binding: B) : RecyclerView.ViewHolder(binding.root)
