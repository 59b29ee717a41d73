package app.ui3;

import app.databinding.DetailBinding;
import app.databinding.HomeBinding;

import E4.h_2;
import R4.a_2;

/**
 * Kinds 0 to 2 cast the holder's binding to HomeBinding, and 3 or higher cast it to DetailBinding.
 * A binding of the wrong type throws ClassCastException.
 */
public final class VisibilityToggle implements a_2 {

    public final int kind;
    public final GridPromoteViewHolder holder;

    public VisibilityToggle(GridPromoteViewHolder holder, int kind) {
        super();

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Only kinds 1 and 4 show the view. Kinds 0, 2, 3 and any other value hide it. A null
        // binding is skipped without error.
        switch (kind) {
            case 0: {
                HomeBinding dataBinding =
                        (HomeBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return h_2.a;
            }
            case 1: {
                HomeBinding dataBinding =
                        (HomeBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(true);
                }
                return h_2.a;
            }
            case 2: {
                HomeBinding dataBinding =
                        (HomeBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return h_2.a;
            }
            case 3: {
                DetailBinding dataBinding =
                        (DetailBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return h_2.a;
            }
            case 4: {
                DetailBinding dataBinding =
                        (DetailBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(true);
                }
                return h_2.a;
            }
            default: {
                DetailBinding dataBinding =
                        (DetailBinding) holder.binding;
                if (dataBinding != null) {
                    dataBinding.setVisible(false);
                }
                return h_2.a;
            }
        }
    }
}
