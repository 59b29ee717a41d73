/*
 * Deferred flag setter for a BindingBridge: invoking it calls setFlag(true) only when kind is 1,
 * and setFlag(false) for 0 or any other kind, then returns Unit.
 */
package app.home.collectors;

import functions.Action0;
import kotlin.Unit;

public final class BridgeFlagAction implements Action0 {
    public final int kind;
    public final BindingBridge bridge;

    public BridgeFlagAction(BindingBridge bridge, int value) {
        this.kind = value;
        this.bridge = bridge;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.bridge.setFlag(false);
                return unit;
            case 1:
                this.bridge.setFlag(true);
                return unit;
            default:
                this.bridge.setFlag(false);
                return unit;
        }
    }
}
