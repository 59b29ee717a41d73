/*
 * Action that sets the focused state of a RowHolder's FocusHost. Mode 1 sets it to true, and mode
 * 0 and every other mode set it to false.
 */
package home.fragment;

import app.databinding.FocusHost;

import functions.Action0;

public final class RowActionTask implements Action0 {
    public final int mode;
    public final RowHolder holder;

    public RowActionTask(RowHolder rowHolder, int i) {
        this.mode = i;
        this.holder = rowHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                RowHolder rowHolder = this.holder;
                // A null holder, or a holder without a host, makes the action a no-op.
                if (rowHolder != null) {
                    FocusHost focusHost = rowHolder.host;
                    if (focusHost != null) {
                        focusHost.setFocused(false);
                        break;
                    }
                }
                break;
            case 1:
                RowHolder rowHolder2 = this.holder;
                if (rowHolder2 != null) {
                    FocusHost focusHost2 = rowHolder2.host;
                    if (focusHost2 != null) {
                        focusHost2.setFocused(true);
                        break;
                    }
                }
                break;
            default:
                RowHolder rowHolder3 = this.holder;
                if (rowHolder3 != null) {
                    FocusHost focusHost3 = rowHolder3.host;
                    if (focusHost3 != null) {
                        focusHost3.setFocused(false);
                        break;
                    }
                }
                break;
        }
        // Every mode returns Unit.INSTANCE, so callers get no result from the action whether or
        // not focus changed.
        return kotlin.Unit.INSTANCE;
    }
}
