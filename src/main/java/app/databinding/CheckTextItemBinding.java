/*
 * Binds the check-text row by writing mText into a TextView, and leaves the CheckBox untouched.
 * The id table places the check box in slot 2, and slot 1 holds the text view. Any invalidation
 * sets bit 0x2. executeBindings() clears the flags under the lock and rewrites the text when mask
 * 0x3 matches. onFieldChange() reports nothing, so in the shown code a new text reaches the view
 * only through setText's full invalidation.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.R;

public final class CheckTextItemBinding extends CheckBoxTextBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.check_box, 2);
    }

    public final TextView text2;

    /**
     * Starts with every bit set; the constructor's invalidateAll() narrows it to 0x2 before the
     * first pass.
     */
    public long pendingFlags = -1L;

    public CheckTextItemBinding(View view) {
        this(view, mapBindings(view, 3, null, VIEW_IDS));
    }

    private CheckTextItemBinding(View view, Object[] views) {
        super(null, view, (CheckBox) views[2]);
        ((FrameLayout) views[0]).setTag(null);
        this.text2 = (TextView) views[1];
        this.text2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the full-refresh bit, and executeBindings() tests 0x3.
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
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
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
            pendingFlags = 0;
        }
        // The text is read after the flags are cleared, and a null text is passed to the adapter
        // as is.
        String viewText = this.mText;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text2, viewText);
        }
    }
}
