package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tv.base.R$drawable;
import com.tormevex.base.data.search.BaseItemInfo;

/**
 * Binds the name, the description and the focus-dependent info panel of an item.
 */
public final class TitleBinding extends ViewDataBinding {
    public final View playButtonView;
    public final LinearLayout infoLayout;
    public final TextView descView;
    public final TextView nameView;

    public BaseItemInfo itemInfo;
    public boolean focusedFlag;

    public long dirtyFlags;

    public TitleBinding(View[] roots) {
        this(roots, mapBindings(roots, 4, null));
    }

    // The layout's views are mapped before the super constructor runs.
    private TitleBinding(View[] roots, Object[] views) {
        super(roots[0], 0, null);

        this.playButtonView = (View) views[3];
        this.infoLayout = (LinearLayout) views[0];
        this.descView = (TextView) views[2];
        this.nameView = (TextView) views[1];

        dirtyFlags = -1L;

        this.playButtonView.setTag(null);
        this.infoLayout.setTag(null);
        this.descView.setTag(null);
        this.nameView.setTag(null);

        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Dirty bits: 1 focus, 2 item, and 4 set by invalidateAll(). Mask 5 updates the panel visibility, mask 6
     * updates the texts, and bit 4 alone sets the play background. After construction the flags
     * are 4, so every block runs once.
     */
    @Override
    public void executeBindings() {
        long flags;
        boolean focused;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        focused = this.focusedFlag;
        BaseItemInfo item = this.itemInfo;
        String desc = null;
        String name = null;
        int visibility = 0;

        if ((flags & 5L) != 0) {
            int targetFlag = 8;
            if ((flags & 5L) != 0) {
                if (focused) {
                    targetFlag = 16;
                }
                flags |= targetFlag;
            }
            // infoLayout is VISIBLE (0) when focused and GONE (8) otherwise.
            visibility = focused ? 0 : 8;
        }

        // When item is null, both texts stay null and null is written to both views.
        if ((flags & 6L) != 0 && item != null) {
            name = item.getName();
            desc = item.getDesc();
        }

        // The play button background is set only on the full pass started by invalidateAll().
        if ((flags & 4L) != 0) {
            this.playButtonView.setBackground(
                    AppCompatResources.getDrawable(this.playButtonView.getContext(), R$drawable.selector_home_play));
        }

        if ((flags & 5L) != 0) {
            this.infoLayout.setVisibility(visibility);
        }
        if ((flags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.descView, desc);
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }

    /**
     * The item is stored before bit 2 is set, so the next executeBindings() reads the new value.
     */
    public void setItemInfo(BaseItemInfo info) {
        this.itemInfo = info;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * This method only ever sets the flag to true.
     */
    public void setFocused() {
        this.focusedFlag = true;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
}
