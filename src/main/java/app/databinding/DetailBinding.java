/*
 * Holds one promote tile's poster, update badge and progress bar, plus the tile state its owner
 * sets. Each setter stores its value and calls invalidateAll, and no setter touches a view. The
 * views change only in bindAll, which reloads the poster and shows the badge for state 1. It also
 * shows the bar while flag is set, with value as progress, and makes the whole tile invisible when
 * visible is false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.garlatia.tvhome.R;
import com.garlatia.tvhome.ui.home.PromoteInfo;

/**
 * A promote tile of the promote grid (layout item_promote_detail): the poster of the promote info,
 * an update badge while the promote state is 1 (ApkInstaller's "update" state), the download
 * progress (value) while flag is set; visible hides the tile, index and displayMode are kept for
 * the tile's owner.
 */
public class DetailBinding extends SimpleDataBinding {
    public final ImageView poster;
    public final View updateBadge;
    public final ProgressBar progress;
    private PromoteInfo promoteInfo;
    private int promoteState;
    private int displayMode;
    private int index;
    /**
     * The tile starts visible, while the other flags start false or zero. A fresh tile therefore
     * shows no badge and no progress bar.
     */
    private boolean visible = true;
    private boolean flag;
    private int value;

    public DetailBinding(View root) {
        super(root);
        poster = root.findViewById(R.id.poster);
        updateBadge = root.findViewById(R.id.updateBadge);
        // findViewById gives null for a missing id, and bindAll would then throw on that view.
        progress = root.findViewById(R.id.progress);
    }

    public PromoteInfo getPromoteInfo() { return promoteInfo; }
    public void setPromoteInfo(PromoteInfo info) { promoteInfo = info; invalidateAll(); }
    public int getPromoteState() { return promoteState; }
    public void setPromoteState(int state) { promoteState = state; invalidateAll(); }
    public int getDisplayMode() { return displayMode; }
    public void setDisplayMode(int mode) { displayMode = mode; invalidateAll(); }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; invalidateAll(); }
    public boolean getVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; invalidateAll(); }
    public boolean getFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; invalidateAll(); }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; invalidateAll(); }

    @Override
    protected void bindAll() {
        Glide.with(poster).load(promoteInfo == null ? null : promoteInfo.getPosterImg()).into(poster);
        updateBadge.setVisibility(promoteState == 1 ? View.VISIBLE : View.GONE);
        progress.setVisibility(flag ? View.VISIBLE : View.GONE);
        progress.setProgress(value);
        // INVISIBLE rather than GONE keeps the tile's space in layout, so hiding one tile does not
        // shift its neighbours.
        getRoot().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new DetailBinding(inflateRoot(inflater, R.layout.item_promote_detail, parent, attach));
    }
}
