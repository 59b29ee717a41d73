package app.home.dispatch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of the "add city" entry of the city list (BindingPresenter kind 3). */
class AddViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
