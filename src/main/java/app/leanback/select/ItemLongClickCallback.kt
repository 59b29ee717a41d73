package app.leanback.select

import android.view.View
import androidx.leanback.widget.Presenter

/** Told of a long click on an item of a leanback list (view, holder, item, position); true when it consumed it. */
typealias ItemLongClickCallback = (View, Presenter.ViewHolder?, Any?, Int) -> Boolean
