package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.search.model.DataItem;

public final class SearchItemBinding extends ViewDataBinding {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public DataItem item;
    public final TextView nameText;

    public long pendingFlags = -1L;
    private DataItem boundItem;

    public SearchItemBinding(View view) {
        // The layout has one view, which serves as both the root and the name text.
        this(view, mapBindings(view, 1, null, null));
    }

    public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new SearchItemBinding(SimpleDataBinding.inflateRoot(inflater, com.garlatia.tvhome.R.layout.item_search_name, root, attachToRoot));
    }

    private SearchItemBinding(View view, Object[] views) {
        super(view, 0, null);
        TextView nameView = (TextView) views[0];
        this.nameText = nameView;
        this.nameText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the full-refresh bit. executeBindings() tests 0x3, so this bit or bit 0x1 rebinds the name.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0 || item != boundItem;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        DataItem viewItem = this.item;
        if (viewItem != boundItem) {
            dirtyFlags |= 0x1L;
            boundItem = viewItem;
        }
        String itemName = null;
        // A null item writes a null name. Assigning item directly sets no bit, so a changed item
        // is detected by comparing it with the last bound one, which sets bit 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewItem != null) {
                itemName = viewItem.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
}
