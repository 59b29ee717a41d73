package app.home.menu

import android.view.View
import androidx.leanback.widget.Presenter
import app.databinding.MenuItemBinding

/** A menu entry's holder in the quick menu (MenuItemPresenter type 0). */
class MenuItemViewHolder(@JvmField val binding: MenuItemBinding, view: View) : Presenter.ViewHolder(view)
