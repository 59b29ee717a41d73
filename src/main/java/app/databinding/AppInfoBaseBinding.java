/*
 * Holds the data-binding state for a number-key tile: a root ConstraintLayout and one ChannelEntry
 * view model. setChannelEntry() stores the entry and then calls invalidateAll(). A subclass
 * overrides invalidateAll() to mark the whole layout dirty and schedule a rebind. inflate() gets
 * the concrete binding for R.layout.item_number_key from DataBindingUtil and casts it to this base
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.appselect.ChannelEntry;

public abstract class AppInfoBaseBinding extends ViewDataBinding {

    public static final int ZERO;
    public ChannelEntry mViewModel;
    public final ConstraintLayout rootContainer;

    static {
        ZERO = 0;
    }

    public AppInfoBaseBinding(DataBindingComponent component, View root, ConstraintLayout rootContainer) {
        super(root, 1, component);
        this.rootContainer = rootContainer;
    }

    public ChannelEntry getChannelEntry() {
        return mViewModel;
    }

    /** Shows this channel entry; the next binding pass reads it. */
    public void setChannelEntry(ChannelEntry entry) {
        mViewModel = entry;
        // A full invalidation is used instead of a single change bit, so the name and icon are
        // both recomputed for the new entry.
        invalidateAll();
    }

    public static AppInfoBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AppInfoBaseBinding) DataBindingUtil.inflate(inflater, R.layout.item_number_key, root, attachToRoot);
    }
}
