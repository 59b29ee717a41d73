/*
 * Writes an Integer argument into the holder's binding as its index and returns Unit. Kind 0
 * treats the binding as a HomeBinding and any other kind as a DetailBinding. A null binding is
 * skipped, while a null argument fails when unboxed.
 */
package app.ui3;

import app.databinding.DetailBinding;
import app.databinding.HomeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexDispatcher implements Function1 {

    public final int kind;
    public final GridPromoteViewHolder holder;

    public IndexDispatcher(GridPromoteViewHolder holder, int kind) {
        super();

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // The cast and unboxing throw if the argument is not a non-null Integer.
                setHomeIndex((Integer) o);
                return Unit.INSTANCE;
            }
            default: {
                setDetailIndex((Integer) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * A binding of another type fails the cast with ClassCastException before the null check runs.
     */
    private final void setHomeIndex(int index) {
        HomeBinding dataBinding =
                (HomeBinding) holder.binding;
        if (dataBinding != null) {
            dataBinding.setIndex(index);
        }
    }

    private final void setDetailIndex(int index) {
        DetailBinding dataBinding =
                (DetailBinding) holder.binding;
        if (dataBinding != null) {
            dataBinding.setIndex(index);
        }
    }
}
