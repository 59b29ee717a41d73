package app.support2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/** RecyclerView list adapter that binds items through [ViewBinding] and diffs them with [DiffUtil]. */
internal class BindingListAdapter<T : Any>(
  diffCallback: DiffUtil.ItemCallback<T>,
  private val context: Context,
  private val inflateFactory:
    (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
  private val binder: (ViewBinding, T, Int, BindingViewHolder2) -> Unit,
  private val payloadBinder: ((ViewBinding, T, Int, List<Any>) -> Unit)? = null,
  ) : ListAdapter<T, BindingViewHolder2>(diffCallback) {

  override fun getItemCount(): Int = currentList.size

  override fun onBindViewHolder(
    holder: BindingViewHolder2,
    position: Int,
  ) {
    binder(holder.binding, getItem(position), position, holder)
  }

    /**
     * The binding is inflated without attaching, because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
    ): BindingViewHolder2 = BindingViewHolder2(inflateFactory(LayoutInflater.from(context), parent, false))

  /**
   * Partial binds go to payloadBinder only when there are payloads and a payload binder exists;
   * every other case falls back to the full binder.
   */
  override fun onBindViewHolder(
    holder: BindingViewHolder2,
    position: Int,
    payloads: MutableList<Any>,
    )
  {
    val item = getItem(position)
    // There is a specific update for this binding so let's do it
    if (payloads.isNotEmpty() && payloadBinder != null) {
          // The payload binder gets the payload list instead of the holder.
          payloadBinder.invoke(holder.binding, item, position, payloads); return
      }
    // Or we don't have a specific binder for this payload so let's do a full bind
    binder(holder.binding, item, position, holder)
  }
}
