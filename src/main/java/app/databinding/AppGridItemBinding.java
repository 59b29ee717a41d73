/*
 * Binds one app manager tile. The constructor finds the icon, name, four preview and four arrow
 * views once. Each setter stores its value and calls invalidateAll, and bindAll redraws every view
 * from the stored values together. The four preview drawables share one array whose index matches
 * the preview view's, which lets bindAll fill all previews in one loop.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.data.model.AppBean;

/**
 * An app or group tile of the app manager grid (layout item_app_grid): icon and name of
 * [appBean], the four previews of a group (icon, background, badge, overlay), the arrows shown
 * while the tile is moved and the selected look.
 */
public final class AppGridItemBinding extends SimpleDataBinding {
    public final ImageView ivIcon;
    public final TextView tvName;
    public final ImageView[] previews = new ImageView[4];
    public final View arrowUp;
    public final View arrowDown;
    public final View arrowLeft;
    public final View arrowRight;
    private AppBean appBean;
    /**
     * Slots 0 to 3 hold icon, background, badge and overlay, as the accessors below write them.
     * bindAll shows slot i in previews[i], so the icon appears in preview1 and the overlay in
     * preview4.
     */
    private final Drawable[] drawables = new Drawable[4];
    /**
     * These flags are boxed Booleans that stay null until their setter runs; bindAll passes each
     * through safeUnbox before using it.
     */
    private Boolean selected;
    private Boolean showUpdate;
    private Boolean showOpen;
    private Boolean showBadge;
    private Boolean showInstall;

    public AppGridItemBinding(View root) {
        super(root);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvName = root.findViewById(R.id.tvName);
        previews[0] = root.findViewById(R.id.preview1);
        previews[1] = root.findViewById(R.id.preview2);
        previews[2] = root.findViewById(R.id.preview3);
        previews[3] = root.findViewById(R.id.preview4);
        arrowUp = root.findViewById(R.id.arrowUp);
        arrowDown = root.findViewById(R.id.arrowDown);
        arrowLeft = root.findViewById(R.id.arrowLeft);
        arrowRight = root.findViewById(R.id.arrowRight);
    }

    public AppBean getAppBean() { return appBean; }
    public void setAppBean(AppBean appBean) { this.appBean = appBean; invalidateAll(); }
    public Drawable getIcon() { return drawables[0]; }
    public void setIcon(Drawable icon) { drawables[0] = icon; invalidateAll(); }
    public Drawable getBackground() { return drawables[1]; }
    public void setBackground(Drawable background) { drawables[1] = background; invalidateAll(); }
    public Drawable getBadge() { return drawables[2]; }
    public void setBadge(Drawable badge) { drawables[2] = badge; invalidateAll(); }
    public Drawable getOverlay() { return drawables[3]; }
    public void setOverlay(Drawable overlay) { drawables[3] = overlay; invalidateAll(); }
    public Boolean getSelected() { return selected; }
    public void setSelected(Boolean selected) { this.selected = selected; invalidateAll(); }
    public Boolean getShowUpdate() { return showUpdate; }
    public void setShowUpdate(Boolean show) { showUpdate = show; invalidateAll(); }
    public Boolean getShowOpen() { return showOpen; }
    public void setShowOpen(Boolean show) { showOpen = show; invalidateAll(); }
    public Boolean getShowBadge() { return showBadge; }
    public void setShowBadge(Boolean show) { showBadge = show; invalidateAll(); }
    public Boolean getShowInstall() { return showInstall; }
    public void setShowInstall(Boolean show) { showInstall = show; invalidateAll(); }

    /** A group shows its previews in place of an icon; the arrows follow the show flags. */
    @Override
    protected void bindAll() {
        // A null app counts as not a group, so the icon, name and all four previews are cleared.
        // For example, a group bean with only setBadge(d) called shows d in preview3, leaves the
        // other previews empty and puts no image in ivIcon. The same bean as a plain app shows its
        // icon and empties every preview.
        boolean group = appBean != null && appBean.isGroup();
        ivIcon.setImageDrawable(appBean == null || group ? null : appBean.getIcon());
        tvName.setText(appBean == null ? null : appBean.getName());
        for (int i = 0; i < 4; i++) {
            previews[i].setImageDrawable(group ? drawables[i] : null);
        }
        // Each arrow has its own flag: showUpdate drives up, showOpen down, showBadge left and
        // showInstall right. A hidden arrow is GONE rather than INVISIBLE.
        arrowUp.setVisibility(safeUnbox(showUpdate) ? View.VISIBLE : View.GONE);
        arrowDown.setVisibility(safeUnbox(showOpen) ? View.VISIBLE : View.GONE);
        arrowLeft.setVisibility(safeUnbox(showBadge) ? View.VISIBLE : View.GONE);
        arrowRight.setVisibility(safeUnbox(showInstall) ? View.VISIBLE : View.GONE);
        // The selected flag goes to the root view's selected state, not to any child view.
        getRoot().setSelected(safeUnbox(selected));
    }

    public static AppGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new AppGridItemBinding(inflateRoot(inflater, R.layout.item_app_grid, parent, attach));
    }
}
