package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.y_2;

import com.garlatia.tvhome.search.model.DataItem;

public final class SearchItemBinding extends y_2 {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public DataItem item;
    public final TextView nameText;

    public long pendingFlags = -1L;

    public SearchItemBinding(View view) {
        // The layout has one view, which serves as both the root and the name text.
        TextView nameView = (TextView) y_2.l(view, 1, null, null)[0];
        super(view, 0, null);
        this.nameText = nameView;
        this.nameText.setTag(null);
        t(view);
        j();
    }

    /**
     * Bit 0x2 is the full-refresh bit. d() tests 0x3, so this bit or bit 0x1 rebinds the name.
     */
    @Override
    public final void j() {
        synchronized (this) {
            pendingFlags = 2;
        }
        p();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        DataItem viewItem = this.item;
        String itemName = null;
        // A null item writes a null name. Assigning item directly sets no bit, so the view keeps
        // the old name until something marks it dirty.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewItem != null) {
                itemName = viewItem.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.bumptech.glide.e_2.w(this.nameText, itemName);
        }
    }
}
