/*
 * Kotlin no-argument function that sets the focused variable on an AppManagerRow's
 * SubPromoteItemBinding. Mode 1 sets it true, while 0 and any other value set it false. A null row
 * or binding is skipped, and Unit is returned either way.
 */
package app.appmanager.adapter;

import app.databinding.SubPromoteItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RowFlagAction implements Function0 {

    public final int mode;
    /**
     * May be null; invoke then does nothing but return Unit.
     */
    public final AppManagerRow row;

    public RowFlagAction(AppManagerRow appManagerRow, int i) {
        this.mode = i;
        this.row = appManagerRow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AppManagerRow row = this.row;
        // For example, mode 1 passes true, and mode 2 falls to the default branch and passes
        // false.
        switch (this.mode) {
            case 0:
                {
                    if (row != null) {
                        SubPromoteItemBinding binding = row.getBinding();
                        if (binding != null) {
                            binding.setFocused(false);
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    if (row != null) {
                        SubPromoteItemBinding binding = row.getBinding();
                        if (binding != null) {
                            binding.setFocused(true);
                        }
                    }
                    return unit;
                }
            default:
                {
                    if (row != null) {
                        SubPromoteItemBinding binding = row.getBinding();
                        if (binding != null) {
                            binding.setFocused(false);
                        }
                    }
                    return unit;
                }
        }
    }
}
