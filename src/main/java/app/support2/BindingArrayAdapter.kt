/*
 * RecyclerView adapter over a mutable list that inflates each row's ViewBinding through a supplied
 * factory and passes binding, item and position to a binder callback. The secondary constructor
 * wraps a loosely typed factory by casting its result, so a non-ViewBinding result throws
 * ClassCastException when a row is created.
 */
package app.support2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal class BindingArrayAdapter<T : Any>(
  var items: MutableList<T>,
  private val inflateFactory: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
  private val context: Context,
  private val binder: (ViewBinding, T, Int) -> Unit,
  ) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

  /** For a factory typed loosely (its result must be a ViewBinding) and a binder that also takes the item view first. */
  constructor(
    items: MutableList<T>,
    inflateFactory: (LayoutInflater, ViewGroup, Boolean) -> Any?,
    context: Context,
    binder: (View, ViewBinding, T, Int) -> Unit,
  ) : this(
    items,
    { inflater: LayoutInflater, parent: ViewGroup, attach: Boolean -> inflateFactory(inflater, parent, attach) as ViewBinding },
    context,
    { binding: ViewBinding, item: T, position: Int -> binder(binding.root, binding, item, position) },
  )

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(
    holder: BindingViewHolder<ViewBinding>,
    position: Int,
    ) {
      // Binding is skipped while the list is empty; items is a public var, so whoever replaces or
      // mutates it has to notify the adapter.
      if (items.isNotEmpty())
        binder(holder.binding, items[position], position)
    }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): BindingViewHolder<ViewBinding> = BindingViewHolder(inflateFactory(LayoutInflater.from(context), parent, false))
}
