package app.appmanager.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets the focus state on a view holder. Modes 0 to 2 expect an AppItemViewHolder and the rest a
 * GroupItemViewHolder; a mismatch throws ClassCastException.
 */
public final class FlagSetAction implements Function0 {

    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public FlagSetAction(RecyclerView.ViewHolder viewHolder, int i) {
        this.mode = i;
        this.holder = viewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                ((AppItemViewHolder) holder).setFocusState(false);
                return Unit.INSTANCE;
            case 1:
                ((AppItemViewHolder) holder).setFocusState(true);
                return Unit.INSTANCE;
            case 2:
                ((AppItemViewHolder) holder).setFocusState(false);
                return Unit.INSTANCE;
            case 3:
                ((GroupItemViewHolder) holder).setFocusState(false);
                return Unit.INSTANCE;
            case 4:
                ((GroupItemViewHolder) holder).setFocusState(true);
                return Unit.INSTANCE;
            default:
                ((GroupItemViewHolder) holder).setFocusState(false);
                return Unit.INSTANCE;
        }
    }
}
