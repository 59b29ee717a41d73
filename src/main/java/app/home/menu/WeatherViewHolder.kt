package app.home.menu

import android.view.View
import androidx.leanback.widget.Presenter
import app.databinding.WeatherItemBinding

/** The weather entry's holder in the quick menu (MenuItemPresenter types other than 0). */
class WeatherViewHolder(@JvmField val binding: WeatherItemBinding, view: View) : Presenter.ViewHolder(view)
