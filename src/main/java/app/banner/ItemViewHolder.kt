package app.banner

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FileItemBinding

/** A page of the picture banner: one file's binding. */
class ItemViewHolder(val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root)
