package app.home.dispatch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of one day of the weather page's forecast row (BindingPresenter kind 0). */
class CastViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
