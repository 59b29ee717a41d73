package app.home.dispatch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of a first-level item of a two-level text list. */
class PrimaryItemViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
