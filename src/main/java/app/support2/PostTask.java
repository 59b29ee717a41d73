/*
 * Delivers a final offset to a callback and then runs a completion action, as a Runnable to post
 * to a Handler. The stage value only records which call site queued it, since all three branches
 * do the same thing.
 */
package app.support2;

import functions.Action0;

public final class PostTask implements Runnable {
    public final int stage;
    public final OffsetCallback target;
    public final float value;
    public final Action0 onComplete;

    public PostTask(OffsetCallback target, float value, Action0 onComplete, int stage) {
        super();
        this.stage = stage;
        this.target = target;
        this.value = value;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        switch (stage) {
            case 0: {
                Float offsetValue = value;
                target.invoke(offsetValue);
                // Runs after the offset call, so completion logic sees the final value already
                // applied.
                onComplete.invoke();
                return;
            }
            case 1: {
                Float offsetValue = value;
                target.invoke(offsetValue);
                onComplete.invoke();
                return;
            }
            default: {
                Float offsetValue = value;
                target.invoke(offsetValue);
                onComplete.invoke();
                return;
            }
        }
    }
}
