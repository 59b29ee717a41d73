package app.banner

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of a picture of the picture viewer's strip (BindingPresenter kind 4). */
class ItemPictureViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
