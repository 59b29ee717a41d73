/*
 * Kotlin no-argument function that sets a holder's selected state to a value fixed by its mode.
 * Modes 1 and 4 select. Modes 0, 2, 3 and any other value deselect.
 */
package app.appmanager.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets the selected state on a view holder through onSelectedChanged; a holder that is not a
 * BaseViewHolder throws ClassCastException.
 */
public final class FlagSetAction implements Function0<Unit> {

    /**
     * Only 1 and 4 map to true; for example mode 2 and mode 7 both pass false.
     */
    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public FlagSetAction(RecyclerView.ViewHolder viewHolder, int i) {
        this.mode = i;
        this.holder = viewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The cast happens when invoke runs, not at construction, so a holder of the wrong type
        // fails only when the action is used.
        switch (mode) {
            case 0:
                ((BaseViewHolder) holder).onSelectedChanged(false);
                return Unit.INSTANCE;
            case 1:
                ((BaseViewHolder) holder).onSelectedChanged(true);
                return Unit.INSTANCE;
            case 2:
                ((BaseViewHolder) holder).onSelectedChanged(false);
                return Unit.INSTANCE;
            case 3:
                ((BaseViewHolder) holder).onSelectedChanged(false);
                return Unit.INSTANCE;
            case 4:
                ((BaseViewHolder) holder).onSelectedChanged(true);
                return Unit.INSTANCE;
            default:
                ((BaseViewHolder) holder).onSelectedChanged(false);
                return Unit.INSTANCE;
        }
    }
}
