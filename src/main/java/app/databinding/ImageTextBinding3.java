/*
 * Binds one row of an icon image and a name text from four inputs: name, icon, label and visible.
 * Each setter stores its value, sets a bit (1 icon, 2 name, 4 label, 8 visible), notifies the
 * change and requests a rebind; bit 16 is the full rebind. executeBindings() then redraws only
 * what those bits touch: the image from icon plus label, the text from name, and the text's
 * visibility from visible.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.collectors.BaseHomePromoteAppAdapter;

public final class ImageTextBinding3 extends PreviewRowBinding {

    public String name;
    public Drawable icon;
    public String label;
    public boolean visible;
    public final ImageView iconView;
    public long dirtyFlags;
    public final TextView nameView;
    /** The row's root, which carries its background. */
    public final View container;

    public ImageTextBinding3(final View[] versions) {
        super(versions[0], 0, null);
        this.container = versions[0];
        // Two slots: 0 is the ImageView and 1 is the name TextView.
        final Object[] components = mapBindings(versions, 2, null);
        this.iconView = (ImageView) components[0];
        // Starts with every bit set so hasPendingBindings() reports pending work until invalidateAll() narrows it to the
        // full-rebind bit.
        this.dirtyFlags = -1L;
        this.iconView.setTag((Object)null);
        (this.nameView = (TextView) components[1]).setTag((Object)null);
        this.setRootTag(versions);
        this.invalidateAll();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        // The bit is set before requestRebind() so the pass it schedules rebinds every view.
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Drawable icon = this.icon;
        final String name = this.name;
        final String label = this.label;
        final boolean visible = this.visible;
        final long visibleChanged = dirtyFlags & 0x18L;
        int visibility = 0;
        // Example: setVisible(true) sets bit 8, so visibility becomes 8 (GONE) and bit 64 is
        // recorded; setVisible(false) leaves it at 0 (VISIBLE) and records bit 32.
        if (visibleChanged != 0L) {
            if (visibleChanged != 0L) {
                long visibleBranch;
                if (visible) {
                    visibleBranch = 64L;
                }
                else {
                    visibleBranch = 32L;
                }
                dirtyFlags |= visibleBranch;
            }
            // the name is hidden while the flag is set
            if (visible) {
                visibility = 8;
            }
        }
        // Bits 1, 4 or 16. The icon drawable and the label string are loaded together, so a change
        // to either reloads the image with the promote_icon_radius dimension.
        if ((0x15L & dirtyFlags) != 0x0L) {
            BaseHomePromoteAppAdapter.loadPromoteImage(this.iconView, icon, label, R.dimen.promote_icon_radius);
        }
        if ((0x12L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 0x18L) != 0x0L) {
            this.nameView.setVisibility(visibility);
        }
    }
    
    public final void setName(final String name) {
        this.name = name;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(51);
        this.requestRebind();
    }
    
    public final void setIcon(final Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(33);
        this.requestRebind();
    }
    
    /**
     * The label reaches only the image loader, never the text view.
     */
    public final void setLabel(final String label) {
        this.label = label;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(35);
        this.requestRebind();
    }
    
    /**
     * true hides the name text and false shows it; the icon is not affected.
     */
    public final void setVisible(final boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(50);
        this.requestRebind();
    }
}
