package app.home.card

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Presenter

/** The holder of a card: its title scrolls (marquee) once selected, which UiTask kind 27 does. */
class CardViewHolder(view: View, val titleView: TextView) : Presenter.ViewHolder(view)
