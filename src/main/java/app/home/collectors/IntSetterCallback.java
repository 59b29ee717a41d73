/*
 * Deferred int setter that unboxes its Integer argument and writes it into the value of one view
 * holder's binding, chosen by kind: 0 for BindingBridge, 1 for a RowHolder host, 2 for
 * AppManagerRow, 3 for ItemViewHolder, 4 for a GridPromoteViewHolder's HomeBinding, and 5 or above
 * for its DetailBinding.
 */
package app.home.collectors;

import androidx.leanback.widget.Presenter;

import app.appmanager.adapter.AppManagerRow;
import app.databinding.DetailBinding;
import app.databinding.HomeBinding;
import functions.Action1;
import kotlin.Unit;
import home.fragment.RowHolder;
import app.ui2.ItemViewHolder;
import app.ui3.GridPromoteViewHolder;

public final class IntSetterCallback implements Action1 {
    public final int kind;
    public final Presenter.ViewHolder target;

    /**
     * kind must match target's runtime type, or invoke throws ClassCastException.
     */
    public IntSetterCallback(Presenter.ViewHolder viewHolder, int value) {
        this.kind = value;
        this.target = viewHolder;
    }

    @Override
    public final Object invoke(Object arg) {
        // A null argument throws NullPointerException while unboxing, before any holder is
        // touched.
        int intValue = ((Integer) arg).intValue();
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((BindingBridge) this.target).setValue(intValue);
                return unit;
            case 1:
                RowHolder rowHolder = (RowHolder) this.target;
                // Example: kind 1 with argument 5 casts target to RowHolder and calls
                // host.setValue(5).
                rowHolder.host.setValue(intValue);
                return unit;
            case 2:
                AppManagerRow appManagerRow = (AppManagerRow) this.target;
                appManagerRow.binding.setValue(intValue);
                return unit;
            case 3:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                itemViewHolder.binding.setValue(intValue);
                return unit;
            case 4:
                GridPromoteViewHolder itemViewHolder2 = (GridPromoteViewHolder) this.target;
                HomeBinding homeBinding2 = (HomeBinding) itemViewHolder2.binding;
                homeBinding2.setValue(intValue);
                return unit;
            // Any kind above 4 takes this branch.
            default:
                GridPromoteViewHolder itemViewHolder3 = (GridPromoteViewHolder) this.target;
                DetailBinding detailBinding2 = (DetailBinding) itemViewHolder3.binding;
                detailBinding2.setValue(intValue);
                return unit;
        }
    }
}
