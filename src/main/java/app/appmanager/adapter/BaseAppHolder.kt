/*
 * Abstract pass-through that gives app holders a shared supertype without adding any behaviour.
 */
package app.appmanager.adapter

import android.view.View
import androidx.databinding.ViewDataBinding

abstract class BaseAppHolder(
    reference: (BaseAppViewHolder) -> Unit,
    binding: ViewDataBinding,
    view: View
) : BaseAppViewHolder(reference, binding, view)
