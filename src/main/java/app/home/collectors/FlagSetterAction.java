/*
 * Deferred flag setter for several kinds of Leanback view holder, chosen by kind. Kinds come in
 * groups of three per holder type: 0 to 2 for BindingBridge, 3 to 5 for a RowHolder's host, 6 to 8
 * for an AppManagerRow binding, 9 to 11 for an ItemViewHolder binding, 12 to 14 for a
 * GridPromoteViewHolder's HomeBinding, and 15 and above for its DetailBinding. Within each group
 * only the middle kind sets the flag to true.
 */
package app.home.collectors;

import androidx.leanback.widget.Presenter;

import app.appmanager.adapter.AppManagerRow;
import app.databinding.DetailBinding;
import app.databinding.FocusHost;
import app.databinding.HomeBinding;
import functions.Action0;
import kotlin.Unit;
import home.fragment.RowHolder;
import app.ui2.ItemViewHolder;
import app.ui3.GridPromoteViewHolder;

public final class FlagSetterAction implements Action0 {
    public final int kind;
    public final Presenter.ViewHolder target;

    /**
     * The kind must match the holder's runtime type; a mismatch throws ClassCastException when
     * invoke runs, not here.
     */
    public FlagSetterAction(Presenter.ViewHolder viewHolder, int value) {
        this.kind = value;
        this.target = viewHolder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // The first and third kinds of each group both clear the flag.
            case 0:
                ((BindingBridge) this.target).setFlag(false);
                return unit;
            case 1:
                ((BindingBridge) this.target).setFlag(true);
                return unit;
            case 2:
                ((BindingBridge) this.target).setFlag(false);
                return unit;
            case 3:
                // Only the RowHolder cases tolerate a null host, and then they do nothing; the
                // other groups dereference their binding directly.
                FocusHost focusHost = ((RowHolder) this.target).host;
                if (focusHost != null) {
                    focusHost.setFlag(false);
                }
                return unit;
            case 4:
                FocusHost focusHost2 = ((RowHolder) this.target).host;
                if (focusHost2 != null) {
                    focusHost2.setFlag(true);
                }
                return unit;
            case 5:
                FocusHost focusHost3 = ((RowHolder) this.target).host;
                if (focusHost3 != null) {
                    focusHost3.setFlag(false);
                }
                return unit;
            case 6:
                ((AppManagerRow) this.target).binding.setFlag(false);
                return unit;
            // Example: kind 7 is the middle of the AppManagerRow group, so it casts target to
            // AppManagerRow and sets its binding flag to true.
            case 7:
                ((AppManagerRow) this.target).binding.setFlag(true);
                return unit;
            case 8:
                ((AppManagerRow) this.target).binding.setFlag(false);
                return unit;
            case 9:
                ((ItemViewHolder) this.target).binding.setFlag(false);
                return unit;
            case 10:
                ((ItemViewHolder) this.target).binding.setFlag(true);
                return unit;
            case 11:
                ((ItemViewHolder) this.target).binding.setFlag(false);
                return unit;
            case 12:
                ((HomeBinding) ((GridPromoteViewHolder) this.target).binding).setFlag(false);
                return unit;
            case 13:
                ((HomeBinding) ((GridPromoteViewHolder) this.target).binding).setFlag(true);
                return unit;
            case 14:
                ((HomeBinding) ((GridPromoteViewHolder) this.target).binding).setFlag(false);
                return unit;
            case 15:
                ((DetailBinding) ((GridPromoteViewHolder) this.target).binding).setFlag(false);
                return unit;
            case 16:
                ((DetailBinding) ((GridPromoteViewHolder) this.target).binding).setFlag(true);
                return unit;
            // Kind 17 and any larger value land here and clear the DetailBinding flag.
            default:
                ((DetailBinding) ((GridPromoteViewHolder) this.target).binding).setFlag(false);
                return unit;
        }
    }
}
