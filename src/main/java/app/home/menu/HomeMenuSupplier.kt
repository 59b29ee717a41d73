/*
 * Defers building a value until invoke(). Kind 0 or 1 creates the quick menu's primary or
 * secondary content from the stored context and menu. The constructor that takes a function and a
 * BaseAppViewHolder fixes kind 2, which wraps both in a ListChangeListener.
 */
package app.home.menu

import android.content.Context
import app.appmanager.adapter.BaseAppViewHolder
import app.appmanager.adapter.ListChangeListener
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu

class HomeMenuSupplier private constructor(val kind: Int, val context: Any?, val menu: Any?) : Function0<Any?> {

    constructor(l: Function1<Any?, Any?>, c: BaseAppViewHolder) : this(
        2, l, c
    )
    constructor(context: Context, menu: HomeQuickMenu, kind: Int) : this(
        kind, context, menu
    )

    override fun invoke(): Any? {
        return when (kind) {
            0 -> HomeQuickMenu.createPrimaryContent(context as Context, menu as HomeQuickMenu)
            1 -> HomeQuickMenu.createSecondaryContent(context as Context, menu as HomeQuickMenu)
            else -> ListChangeListener(context as Function1<BaseAppViewHolder, Unit>, menu as BaseAppViewHolder)

        }
    }
}
