package app.banner

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of a text tab of the picture viewer (BindingPresenter kind 5). */
class BannerTabFactory(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
