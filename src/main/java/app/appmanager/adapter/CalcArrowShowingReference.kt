package app.appmanager.adapter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Calls calcArrowShowing on the adapter held as receiver. Arity 1 matches the single holder
 * argument.
 */
class CalcArrowShowingReference(adapter: AppManagerAdapter): FunctionReferenceImpl(1, adapter, AppManagerAdapter::class.java, "calcArrowShowing", "calcArrowShowing(Lcom/garlatia/tvhome/ui/home/appmanager/BaseAppMoveViewHolder;)V", 0), (BaseAppViewHolder) -> Unit {

    override fun invoke(viewHolder: BaseAppViewHolder) {
        (receiver as AppManagerAdapter).calcArrowShowing(viewHolder)
    }

}
