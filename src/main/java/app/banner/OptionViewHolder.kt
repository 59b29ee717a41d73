package app.banner

import android.view.View
import androidx.leanback.widget.Presenter
import app.databinding.CheckBoxTextBinding

/** Holds a check box row of the picture viewer's option list (BindingTypeAdapter type 1). */
class OptionViewHolder(val binding: CheckBoxTextBinding, view: View) : Presenter.ViewHolder(view)
