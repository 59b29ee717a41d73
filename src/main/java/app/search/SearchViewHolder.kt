package app.search

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of one search result name (BindingPresenter kind 7). */
class SearchViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
