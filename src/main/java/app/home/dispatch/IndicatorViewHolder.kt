package app.home.dispatch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of a dot of the weather page's city indicator (BindingPresenter kind 2). */
class IndicatorViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
