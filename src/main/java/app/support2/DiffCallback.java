/*
 * Builds item diffing from caller-supplied function objects. The two comparison results are
 * unboxed to boolean, and a change payload is produced only when a payload function was given,
 * otherwise null.
 */
package app.support2;

import android.os.Bundle;

import app.background.tasks.AppBeanComparator;

import functions.Action2;

/**
 * Adapts three function objects to the list diff callback: areItemsTheSame for item identity,
 * areContentsTheSame for content equality and getChangePayload for the change payload.
 */
public final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<Object> {
    public final AppBeanComparator itemsSameFn;
    public final AppBeanComparator contentsSameFn;
    /**
     * May be null, in which case getChangePayload returns null.
     */
    public final Action2 payloadFn;

    public DiffCallback(AppBeanComparator areItemsSame, AppBeanComparator areContentsSame, Action2 payloadProvider) {
        super();
        this.itemsSameFn = areItemsSame;
        this.contentsSameFn = areContentsSame;
        this.payloadFn = payloadProvider;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Each comparison function has to return a non-null Boolean: another type throws
        // ClassCastException, and null throws NullPointerException on unboxing.
        return (Boolean) this.contentsSameFn.invoke(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return (Boolean) this.itemsSameFn.invoke(oldItem, newItem);
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        Action2 payloadFn = this.payloadFn;
        if (payloadFn != null) {
            // The result has to be a Bundle or null, or the cast throws.
            return (Bundle) payloadFn.invoke(oldItem, newItem);
        }
        return null;
    }
}
