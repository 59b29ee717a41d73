/*
 * Sets the visible flag on the holder's binding, chosen by kind, and returns Unit. Kinds 0 to 2
 * use a HomeBinding: 1 shows it, while 0 and 2 hide it. Kinds 3 and 4 and any other value use a
 * DetailBinding: 4 shows it, and every other of these hides it. A null binding is skipped, and a
 * binding of the other type throws ClassCastException.
 */
package app.ui3;

import app.databinding.DetailBinding;
import app.databinding.HomeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityToggle implements Function0 {

    /**
     * Picks both the binding type and the flag; kind 1 and kind 4 are the only ones that show.
     */
    public final int kind;
    public final GridPromoteViewHolder holder;

    public VisibilityToggle(GridPromoteViewHolder holder, int kind) {
        super();

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                HomeBinding dataBinding =
                        (HomeBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                HomeBinding dataBinding =
                        (HomeBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(true);
                }
                return Unit.INSTANCE;
            }
            // Acts exactly like kind 0.
            case 2: {
                HomeBinding dataBinding =
                        (HomeBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return Unit.INSTANCE;
            }
            // From here on the binding is cast to DetailBinding.
            case 3: {
                DetailBinding dataBinding =
                        (DetailBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                DetailBinding dataBinding =
                        (DetailBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(true);
                }
                return Unit.INSTANCE;
            }
            // Any kind above 4 hides the detail binding, as kind 3 does.
            default: {
                DetailBinding dataBinding =
                        (DetailBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
