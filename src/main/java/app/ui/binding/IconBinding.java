package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tormevex.base.data.search.ApkInfo;
import com.tormevex.base.data.search.BaseItemInfo;

import app.clean2.ImageLoader;

/**
 * Icon overlay binding: a corner badge taken from the item and an app icon taken from its ApkInfo.
 * It is built from several root views, and roots[0] is passed to super.
 */
public final class IconBinding extends ViewDataBinding {
    public final ImageView cornerImageView;
    public final ImageView iconImageView;

    public BaseItemInfo itemInfo;
    public ApkInfo apkInfo;

    public long dirtyFlags;

    public IconBinding(View[] roots) {
        this(roots, mapBindings(roots, 2, null));
    }

    // The layout's views are mapped before the super constructor runs.
    private IconBinding(View[] roots, Object[] views) {
        super(roots[0], 0, null);

        this.cornerImageView = (ImageView) views[1];
        this.iconImageView = (ImageView) views[0];

        dirtyFlags = -1L;

        this.cornerImageView.setTag(null);
        this.iconImageView.setTag(null);

        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Dirty bits: 1 item, 2 apk, and 4 set by invalidateAll(). Mask 5 (item|full) reloads the corner image and
     * its visibility; mask 6 (apk|full) reloads the app icon. Example: setApkInfo alone sets 2, so
     * only the app icon reloads. After invalidateAll() the flags are 4, so both reload.
     */
    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        String cornerUrl = null;
        String apkIcon = null;
        ApkInfo apk = this.apkInfo;
        BaseItemInfo item = this.itemInfo;
        int visibility = 0;

        // With a null item, the corner view gets visibility 0 (View.VISIBLE) and a null URL.
        if ((flags & 5L) != 0 && item != null) {
            cornerUrl = item.getCornerImg();
            visibility = item.cornerImgVisibility();
        }

        if ((flags & 6L) != 0 && apk != null) {
            apkIcon = apk.getIcon();
        }

        if ((flags & 5L) != 0) {
            this.cornerImageView.setVisibility(visibility);
            ImageLoader.loadUrlWithRadius(cornerImageView, cornerUrl, 0, 0, 0);
        }
        if ((flags & 6L) != 0) {
            ImageLoader.loadUrlWithRadius(iconImageView, apkIcon, 0, 0, 0);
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
     * The item is stored before bit 1 is set, so the next executeBindings() sees it.
     */
    public void setItemInfo(BaseItemInfo info) {
        this.itemInfo = info;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setApkInfo(ApkInfo info) {
        this.apkInfo = info;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
}
