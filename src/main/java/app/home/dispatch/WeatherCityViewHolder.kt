package app.home.dispatch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter

/** Holds the binding of a city of the weather page's city grid (BindingTypeAdapter type 0). */
class WeatherCityViewHolder(val binding: ViewDataBinding, view: View) : Presenter.ViewHolder(view)
