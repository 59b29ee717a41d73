/*
 * Binds the remote-push screen. It resolves sixteen view slots, hands most of them to
 * RemotePushBindingBase and keeps the title and subtitle TextViews itself. It also nests the
 * binding of the included layout_remote_push_tip. A full invalidation sets bit 0x2 and invalidates
 * the tip binding as well. executeBindings() then applies one text appearance to both text views
 * and runs the tip's own pass. Notifications from the tip, observed as local field 0, set bit 0x1.
 * That bit keeps hasPendingBindings() true but changes no views in this class.
 */
package app.databinding;

import androidx.core.widget.TextViewCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlatia.tvhome.R;

import app.ui.binding.RemoteTipBinding;

public final class RemotePushBinding extends RemotePushBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDE_LAYOUTS;
    public static final SparseIntArray VIEW_IDS;

    static {
        // Sixteen slots. The include sits under view 0, and its binding is placed in slot 3.
        INCLUDE_LAYOUTS = new ViewDataBinding.IncludedLayouts(16);
        INCLUDE_LAYOUTS.setIncludes(
                0,
                new String[]{"layout_remote_push_tip"},
                new int[]{3},
                new int[]{R.layout.layout_remote_push_tip}
        );
        VIEW_IDS = new SparseIntArray();
        // Slots 4 to 15 come from this id table. The constructor casts each slot to a fixed view
        // type, so every slot number and its view's type must stay in step.
        VIEW_IDS.put(2131427970, 4);
        VIEW_IDS.put(2131428326, 5);
        VIEW_IDS.put(R.id.tvTitle, 6);
        VIEW_IDS.put(2131427534, 7);
        VIEW_IDS.put(2131428335, 8);
        VIEW_IDS.put(2131428027, 9);
        VIEW_IDS.put(2131427533, 10);
        VIEW_IDS.put(2131427851, 11);
        VIEW_IDS.put(2131427852, 12);
        VIEW_IDS.put(2131428328, 13);
        VIEW_IDS.put(2131427926, 14);
        VIEW_IDS.put(R.id.linear_fail, 15);
    }

    public final TextView subtitleText;
    public final TextView titleText;

    public long pendingFlags = -1L;

    public RemotePushBinding(View view) {
        this(view, mapBindings(view, 16, INCLUDE_LAYOUTS, VIEW_IDS));
    }

    private RemotePushBinding(View view, Object[] views) {
        // The slots are passed by position. Swapping two slots of the same type, such as two
        // LinearLayouts, would still compile but would attach the wrong views.
        super(null, view, (RemoteTipBinding) views[3], (LinearLayout) views[15], (LinearLayout) views[14], (LinearLayout) views[4], (ImageView) views[9], (LinearLayout) views[5], (RecyclerView) views[13], (View) views[8]);
        ConstraintLayout contentLayout = (ConstraintLayout) views[10];
        ConstraintLayout bg = (ConstraintLayout) views[7];
        AppCompatImageView firstIcon = (AppCompatImageView) views[11];
        AppCompatImageView secondIcon = (AppCompatImageView) views[12];
        TextView hintText = (TextView) views[6];
        // The included binding keeps this one as its containing binding. This is skipped when slot 3 came
        // back null.
        if (this.tipBinding != null) {
            setContainedBinding(this.tipBinding);
        }
        ((FrameLayout) views[0]).setTag(null);
        this.titleText = (TextView) views[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) views[2];
        this.subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2;
        }
        // The included tip binding is invalidated with this one, so a single full refresh rebinds
        // both.
        tipBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the tip binding also counts as pending work here.
        if (tipBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0, the tip binding, is observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        RemoteTipBinding tip = (RemoteTipBinding) object;
        // Property id 0 signals a change to the whole object. Such a notification sets bit 0x1 and
        // returns true, and other property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tipBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            pendingFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // Only a full refresh (bit 0x2) reapplies the text appearance, and both TextViews get
            // the same style resource. Bit 0x1 alone skips this step.
            TextViewCompat.setTextAppearance(this.titleText, 2131952159);
            TextViewCompat.setTextAppearance(this.subtitleText, 2131952159);
        }
        // The tip's pending bindings run after this binding's own, on every pass.
        executeBindingsOn(this.tipBinding);
    }
}
