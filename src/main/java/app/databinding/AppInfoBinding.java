/*
 * Fills the number-key tile's included layout_app_info child, an ImageTextBinding3, with a name
 * and an icon built from the current ChannelEntry. Changes reach one pending-flag word by two
 * routes. invalidateAll() sets bit 0x4, and onFieldChange() turns notifications on local field 0
 * into bit 0x1 or 0x2. executeBindings() takes and clears the word under the lock, pushes the
 * computed values into the child and then runs the child's own pass. The child also takes part in
 * this binding's invalidation, its pending-work check and its lifecycle owner.
 */
package app.databinding;

import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlatia.tvhome.R;

import app.appselect.ChannelEntry;

public final class AppInfoBinding extends AppInfoBaseBinding {

    public static final ViewDataBinding.IncludedLayouts BINDINGS;

    static {
        // Two slots: slot 0 is the root view, which hosts the include, and slot 1 receives the
        // included layout's binding.
        BINDINGS = new ViewDataBinding.IncludedLayouts(2);
        BINDINGS.setIncludes(
                0,
                new String[]{"layout_app_info"},
                new int[]{1},
                new int[]{R.layout.layout_app_info}
        );
    }

    public final ImageTextBinding3 appInfo;

    /**
     * Every bit starts set, so the binding counts as dirty until the constructor's invalidateAll()
     * narrows the word to 0x4.
     */
    public long pendingFlags = -1L;

    public AppInfoBinding(View view) {
        this(view, mapBindings(view, 2, BINDINGS, null));
    }

    private AppInfoBinding(View view, Object[] views) {
        super(null, view, (ConstraintLayout) views[0]);
        // mapBindings() has already read the root's layout tag, so the tag is cleared here.
        this.rootContainer.setTag(null);
        this.appInfo = (ImageTextBinding3) views[1];
        // The included binding keeps this one as its containing binding.
        if (this.appInfo != null) {
            setContainedBinding(this.appInfo);
        }
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The word is assigned rather than ORed. Bit 0x4 alone is enough because every test in
            // executeBindings() uses mask 0x7, which includes it.
            pendingFlags = 4;
        }
        // The included child is invalidated too, so one full refresh rebuilds both levels of
        // views.
        appInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child also counts as pending work for this binding.
        if (appInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Only local field 0, the view model, is observed; any other id returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0:
                return zViewModel((ChannelEntry) object, fieldId);
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appInfo.setLifecycleOwner(lifecycleOwner);
    }

    // Field id 0 marks the whole entry as changed, 33 only its index.
    private boolean zViewModel(ChannelEntry entry, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        ChannelEntry viewModelValue = this.mViewModel;
        String viewModelName = null;
        Drawable gdCoverStaPicCornerIconSetValudefCover = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null entry falls back to index 0 and no cover. The name then ends in 0 and the
            // placeholder icon is shown.
            int viewModelIndex = (viewModelValue != null) ? viewModelValue.index : 0;
            Drawable viewModelCover = (viewModelValue != null) ? viewModelValue.icon : null;
            boolean gdCoverNull = (viewModelCover) == (null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (gdCoverNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // 0x7 = 0x4 | 0x2 | 0x1, so the name is rebuilt on a full refresh, an entry change or an index change.
            if ((dirtyFlags & 0x7L) != 0) {
                viewModelName = "数字键" + viewModelIndex;
            }

            // Without a cover the default placeholder drawable is shown.
            gdCoverStaPicCornerIconSetValudefCover = ((gdCoverNull) ? (AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.number_key_empty_icon)) : (viewModelCover));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.appInfo.setName(viewModelName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.appInfo.setIcon(gdCoverStaPicCornerIconSetValudefCover);
        }
        // The child's pass runs after its setters, so it applies the name and icon just given
        // instead of waiting for its own scheduled rebind.
        executeBindingsOn(this.appInfo);
    }
}
