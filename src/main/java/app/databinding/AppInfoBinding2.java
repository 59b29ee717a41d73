/*
 * Binds a curated app row from two included layouts: a PreviewRowBinding for the label and name,
 * and a DownloadStateBinding for the progress indicator. executeBindings() reads the inherited
 * info, index and selected fields according to the dirty bits. It pushes them into the two
 * children through their setters, then runs the children's own pending bindings in the same pass.
 * Invalidation, pending checks and the lifecycle owner cover this binding and both children.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garlatia.tvhome.ui.home.SubCuratedInfo;

/**
 * Dirty bits: 1 contentBinding changed, 2 index, 4 selected, 8 info, 16 full rebind. Bits 32 to
 * 256 are set inside executeBindings() to pick which info values to read.
 */
public final class AppInfoBinding2 extends CuratedItemBinding {

    /**
     * Three binding slots. The two included layouts sit inside the view in slot 0, and their
     * bindings land in slots 1 and 2, which the constructor casts to PreviewRowBinding and
     * DownloadStateBinding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public long dirtyFlags = -1L;
    public final DownloadStateBinding progressBinding;

    static {
        (INCLUDES = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, 
            new String[]{new String("layout_app_info_horizontal"), new String("layout_app_state_horizontal")}, 
            new int[]{1, 2}, new int[]{R.layout.layout_app_info_horizontal, R.layout.layout_app_state_horizontal});
    }

    public AppInfoBinding2(final View view) {
        this(view, mapBindings(view, 3, AppInfoBinding2.INCLUDES, null));
    }

    private AppInfoBinding2(final View view, final Object[] array) {
        super(null, view, (PreviewRowBinding) array[1]);
        if (this.contentBinding != null) {
            setContainedBinding(this.contentBinding);
        }
        ((ConstraintLayout) array[0]).setTag((Object)null);
        if ((this.progressBinding = (DownloadStateBinding) array[2]) != null) {
            setContainedBinding(this.progressBinding);
        }
        this.setRootTag(view);
        // Runs after the field initializer, so it replaces the all-ones start value with bit 16
        // and marks both children for a full rebind.
        this.invalidateAll();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        boolean dirtyFlags = false;
        // Only events for local field 0 with fieldId 0 count. They set bit 1 and return true so a
        // rebind follows; any other event returns false and schedules nothing.
        if (localFieldId != 0) {
            return false;
        }
        final PreviewRowBinding previewRowBinding = (PreviewRowBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                dirtyFlags = true;
            }
        }
        return dirtyFlags;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.contentBinding.invalidateAll();
        this.progressBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        if (this.progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen together under the lock, so a bit set after this point
            // is kept for the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final int index = this.index;
        final boolean selected = this.selected;
        final SubCuratedInfo info = this.info;
        final long infoChanged = dirtyFlags & 0x18L;
        int infoMissing;
        if (infoChanged != 0L) {
            if (info == null) {
                infoMissing = 1;
            }
            else {
                infoMissing = 0;
            }
            if (infoChanged != 0L) {
                // With info present, bits 32 and 128 are added so the name and icon are read; when
                // info is null, bits 64 and 256 are added instead. Example: a full rebind (16)
                // with info set gives 16 | 160 = 176.
                dirtyFlags |= infoMissing != 0 ? 320L : 160L;
            }
        }
        else {
            infoMissing = 0;
        }
        String icon = (0x80L & dirtyFlags) != 0x0L && info != null ? info.getIcon() : null;
        String name;
        if ((dirtyFlags & 0x20L) != 0x0L) {
            JsonElement jumpValue;
            if (info != null) {
                jumpValue = info.getJumpValue();
            }
            else {
                jumpValue = null;
            }
            name = "";
            if (jumpValue != null) {
                // the display name is read from the "name" entry of the jump value
                try {
                    // Any exception while reading the entry, such as a value that getAsString()
                    // rejects, is swallowed and leaves name as the empty string.
                    if (jumpValue.isJsonObject()) {
                        final JsonElement value = ((JsonObject) jumpValue).get("name");
                        if (value != null) {
                            final String asString = value.getAsString();
                            if (asString != null) {
                                name = asString;
                            }
                        }
                    }
                }
                catch (Throwable e) {}
            }
        }
        else {
            name = null;
        }
        final long bindInfo = 0x18L & dirtyFlags;
        if (bindInfo != 0L) {
            if (infoMissing != 0) {
                name = "";
            }
            if (infoMissing != 0) {
                icon = "";
            }
        }
        else {
            name = null;
            icon = null;
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            // On a full rebind the children are reset: no drawable icon, visible false, and state
            // 7, which in DownloadStateBinding shows only the done icon.
            this.contentBinding.setIcon(null);
            this.contentBinding.setVisible(false);
            this.progressBinding.setState(7);
        }
        if (bindInfo != 0L) {
            // The icon string from info goes to the child's label, and the parsed name goes to its
            // name.
            this.contentBinding.setLabel(icon);
            this.contentBinding.setName(name);
        }
        // selected drives the progress view's visibility and index drives its progress value; each
        // is pushed on its own bit or on a full rebind.
        if ((dirtyFlags & 0x14L) != 0x0L) {
            this.progressBinding.setShowProgress(selected);
        }
        if ((dirtyFlags & 0x12L) != 0x0L) {
            this.progressBinding.setProgress(index);
        }
        // Run after the setters above so the values just pushed reach the child views in this same
        // pass.
        executeBindingsOn(this.contentBinding);
        executeBindingsOn(this.progressBinding);
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }
}
