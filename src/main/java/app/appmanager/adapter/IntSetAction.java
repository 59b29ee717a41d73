/*
 * Kotlin one-argument function that unboxes its argument as an Integer, forwards it to the
 * holder's onPositionChanged and returns Unit.
 */
package app.appmanager.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes an int position to the holder's onPositionChanged. Every mode needs a BaseViewHolder.
 */
public final class IntSetAction implements Function1 {

    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public IntSetAction(RecyclerView.ViewHolder viewHolder, int i) {
        this.mode = i;
        this.holder = viewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // A null argument throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException, before the holder is touched.
        int intValue = (Integer) obj;
        switch (mode) {
            case 0:
                ((BaseViewHolder) holder).onPositionChanged(intValue);
                return Unit.INSTANCE;
            default:
                ((BaseViewHolder) holder).onPositionChanged(intValue);
                return Unit.INSTANCE;
        }
    }
}
