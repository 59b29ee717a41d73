package app.home.dispatch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of a region of the weather page's city list (BindingPresenter kind 1). */
class CityInfoViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
