/*
 * ViewHolder that keeps the ViewBinding whose root is its item view.
 */
package app.support2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal class BindingViewHolder2(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
