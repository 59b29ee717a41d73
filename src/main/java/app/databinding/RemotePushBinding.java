package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.y_2;
import androidx.lifecycle.A_2;
import androidx.recyclerview.widget.RecyclerView;

import com.garlatia.tvhome.R;

import app.ui.binding.RemoteTipBinding;

/**
 * Binds the remote push screen. The tip layout is an included binding whose refresh and lifecycle
 * owner follow this one.
 */
public final class RemotePushBinding extends RemotePushBindingBase {

    public static final N0.d INCLUDE_LAYOUTS;
    public static final SparseIntArray VIEW_IDS;

    static {
        // One include at slot 3 of the root (group 0): the tip layout, later cast to
        // RemoteTipBinding.
        INCLUDE_LAYOUTS = new N0.d(16);
        INCLUDE_LAYOUTS.y(
                0,
                new String[]{"layout_remote_push_tip"},
                new int[]{3},
                new int[]{R.layout.layout_remote_push_tip}
        );
        // Slots 4 to 15 hold views looked up by id only. Slots 0 to 2 are the root, title and
        // subtitle.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131427970, 4);
        VIEW_IDS.put(2131428326, 5);
        VIEW_IDS.put(2131428230, 6);
        VIEW_IDS.put(2131427534, 7);
        VIEW_IDS.put(2131428335, 8);
        VIEW_IDS.put(2131428027, 9);
        VIEW_IDS.put(2131427533, 10);
        VIEW_IDS.put(2131427851, 11);
        VIEW_IDS.put(2131427852, 12);
        VIEW_IDS.put(2131428328, 13);
        VIEW_IDS.put(2131427926, 14);
        VIEW_IDS.put(2131427927, 15);
    }

    public final TextView subtitleText;
    public final TextView titleText;

    public long pendingFlags = -1L;

    public RemotePushBinding(View view) {
        Object[] views = y_2.l(view, 16, INCLUDE_LAYOUTS, VIEW_IDS);
        ConstraintLayout contentLayout = (ConstraintLayout) views[10];
        ConstraintLayout bg = (ConstraintLayout) views[7];
        AppCompatImageView firstIcon = (AppCompatImageView) views[11];
        AppCompatImageView secondIcon = (AppCompatImageView) views[12];
        RemoteTipBinding remoteTip = (RemoteTipBinding) views[3];
        LinearLayout bottomRow = (LinearLayout) views[15];
        LinearLayout middleRow = (LinearLayout) views[14];
        LinearLayout topRow = (LinearLayout) views[4];
        ImageView iconView = (ImageView) views[9];
        TextView hintText = (TextView) views[6];
        LinearLayout tipRow = (LinearLayout) views[5];
        RecyclerView rv = (RecyclerView) views[13];
        View spaceView = (View) views[8];
        super(null, view, remoteTip, bottomRow, middleRow, topRow, iconView, tipRow, rv, spaceView);
        // The included binding keeps this one in its i field. This is skipped when slot 3 came
        // back null.
        if (this.tipBinding != null) {
            this.tipBinding.i = this;
        }
        ((FrameLayout) views[0]).setTag(null);
        this.titleText = (TextView) views[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) views[2];
        this.subtitleText.setTag(null);
        t(view);
        j();
    }

    /**
     * Full refresh: sets bit 0x2 and refreshes the tip binding too, so both rebind on their next
     * pass.
     */
    @Override
    public final void j() {
        synchronized (this) {
            pendingFlags = 2;
        }
        tipBinding.j();
        p();
    }

    /**
     * Pending work in the tip binding also counts, so a clean parent with a dirty tip still
     * reports true.
     */
    @Override
    public final boolean h() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (tipBinding.h()) {
            return true;
        }
        return false;
    }

    /**
     * Only local field 0 with field id 0 marks this binding dirty (bit 0x1). Every other pair
     * returns false.
     */
    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        RemoteTipBinding tip = (RemoteTipBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void s(A_2 lifecycleOwner) {
        super.s(lifecycleOwner);
        tipBinding.s(lifecycleOwner);
    }

    @Override
    public final void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            pendingFlags = 0;
        }

        // Both texts get the same string resource, and only on a full refresh (bit 0x2).
        if ((dirtyFlags & 0x2L) != 0) {
            com.bumptech.glide.d.q(this.titleText, 2131952159);
            com.bumptech.glide.d.q(this.subtitleText, 2131952159);
        }
        // The tip binding is run on every pass, whichever bits were pending.
        this.tipBinding.e();
    }
}
