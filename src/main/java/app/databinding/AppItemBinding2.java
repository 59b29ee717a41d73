/*
 * The flag word gets bits from two sources. Each drawable setter ORs in its own bit (badge 0x200,
 * poster 0x2, logo 0x8, banner 0x20), announces a property id and requests a rebind.
 * invalidateAll() sets 0x400, which every mask in executeBindings() contains. The masks also test
 * 0x1, 0x4, 0x10, 0x40, 0x80 and 0x100, but no method in this class sets those bits. Within this
 * class, the views tied to those bits (title text, title visibility and the four action icons)
 * change only on a full refresh. executeBindings() first derives visibilities from null checks and
 * unboxed Booleans, then writes only the views whose mask matched.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.data.model.AppBean;

import app.clean2.ImageLoader;

/**
 * Binds one app tile: four optional drawables, the visibility of four icons and the title, and the
 * app label. Each pass of executeBindings() only touches views whose flag group is dirty.
 */
public final class AppItemBinding2 extends AppItemBindingBase {

    /**
     * The corner_mask id is mapped to slot 10 so that mapBindings() collects that view; the other
     * slots are found through the views' binding tags.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.corner_mask, 10);
    }

    public final ImageView backgroundImage;
    public final ImageView badgeImage;
    public final ImageView logoImage;
    public final ImageView posterImage;
    public final AppCompatImageView installIcon;
    public final AppCompatImageView openIcon;
    public final AppCompatImageView playIcon;
    public final AppCompatImageView updateIcon;
    public final TextView titleText;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll() then narrows it to 0x400.
     */
    public long pendingFlags = -1L;

    public AppItemBinding2(View view) {
        // Eleven slots: the root, nine bound views and the corner mask.
        this(view, mapBindings(view, 11, null, sViewIds));
    }

    private AppItemBinding2(View view, Object[] views) {
        super(null, view);
        // The corner mask is cast to confirm its type but is kept only in a local.
        FrameLayout cornerMask = (FrameLayout) views[10];
        ((ConstraintLayout) views[0]).setTag(null);
        this.posterImage = (ImageView) views[1];
        this.posterImage.setTag(null);
        this.backgroundImage = (ImageView) views[2];
        this.backgroundImage.setTag(null);
        this.logoImage = (ImageView) views[3];
        this.logoImage.setTag(null);
        this.badgeImage = (ImageView) views[4];
        this.badgeImage.setTag(null);
        this.playIcon = (AppCompatImageView) views[5];
        this.playIcon.setTag(null);
        this.installIcon = (AppCompatImageView) views[6];
        this.installIcon.setTag(null);
        this.updateIcon = (AppCompatImageView) views[7];
        this.updateIcon.setTag(null);
        this.openIcon = (AppCompatImageView) views[8];
        this.openIcon.setTag(null);
        this.titleText = (TextView) views[9];
        this.titleText.setTag(null);
        // invalidateAll() runs after every view field is assigned, since its 0x400 bit makes the next executeBindings()
        // touch all of them.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets only bit 0x400 (1024). Every mask tested in executeBindings() includes 0x400, so the next pass
     * rebinds all views at once.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1024;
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
        // Returns false for every field change, so observable notifications never set bits here;
        // in this class only the setters and invalidateAll() do.
        return false;
    }

    @Override
    public final void setBadge(Drawable badge) {
        this.badge = badge;
        synchronized (this) {
            // Bit 0x200 appears only in mask 0x600, so a badge change redraws posterImage and
            // nothing else.
            pendingFlags |= 0x200L;
        }
        // Announcing the property lets anything observing this binding react; the rebind is then
        // requested separately.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void setPoster(Drawable poster) {
        this.poster = poster;
        synchronized (this) {
            // Bit 0x2 appears only in mask 0x402, so a poster change refreshes backgroundImage
            // alone.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setLogo(Drawable logo) {
        this.logo = logo;
        synchronized (this) {
            // Bit 0x8 appears only in mask 0x408, so a logo change touches only logoImage.
            pendingFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setBanner(Drawable banner) {
        this.banner = banner;
        synchronized (this) {
            // Bit 0x20 appears only in mask 0x420, so a banner change touches only badgeImage.
            pendingFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Stays 0, which equals View.VISIBLE, unless mask 0x410 is dirty. It is written to the
        // title only under that same mask.
        int showTextViewGONE = 0;

        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // sets bits for the next pass, so its change is not lost.
            dirtyFlags = this.pendingFlags;
            pendingFlags = 0;
        }

        // Fields are read once, after the lock is released. A value changed after this point is
        // picked up by the rebind that its setter requested.
        AppBean viewmodelAppBean = this.appBean;
        java.lang.Boolean showOpenViewValue = this.showOpen;
        java.lang.Boolean showTextViewValue = this.showText;
        java.lang.Boolean showPlayViewValue = this.showPlay;
        java.lang.Boolean showUpdateViewValue = this.showUpdate;
        android.graphics.drawable.Drawable gdLogo = this.logo;
        java.lang.Boolean showInstallViewValue = this.showInstall;
        android.graphics.drawable.Drawable gdBadge = this.badge;
        android.graphics.drawable.Drawable gdPoster = this.poster;
        android.graphics.drawable.Drawable gdBanner = this.banner;
        java.lang.String viewmodelAppBeanLabel = null;

        // The label is read only when the app record bit or a full refresh is dirty; a null record
        // leaves the title text null.
        if ((dirtyFlags & 0x401L) != 0) {
            if (viewmodelAppBean != null) {
                viewmodelAppBeanLabel = viewmodelAppBean.label;
            }
        }
        // These locals default to 0 and false. Each is written to a view only under the same mask
        // that computed it, so the defaults never reach a view.
        int viewGdPosterStaPicDefaultRacDrawableTvContentBadgeViewGONEViewVISIBLE = 0;
        int viewGdLogoStaPicDefaultRacDrawableTvContentCornerMaskViewGONEViewVISIBLE = 0;
        int viewGdBannerStaPicDefaultRacDrawableTvDetailAppInfoBadgeViewGONEViewVISIBLE = 0;
        int viewGdBadgeStaPicDefaultRacDrawableTvContentBadgeViewGONEViewVISIBLE = 0;
        boolean zshowOpenViewBooleanTrueTrue = false;
        boolean showTextViewBooleanTrueTrue = false;
        boolean zshowPlayViewBooleanTrueTrue = false;
        boolean showUpdateViewBooleanTrueTrue = false;
        boolean showInstallViewBooleanTrueTrue = false;
        // A null drawable hides its view. For example, setPoster(null) sets 0x2, 0x402 matches,
        // gdPosterNull is true and backgroundImage becomes GONE.
        if ((dirtyFlags & 0x402L) != 0) {
            boolean gdPosterNull = gdPoster == null;
            if ((dirtyFlags & 0x402L) != 0) {
                if (gdPosterNull) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            viewGdPosterStaPicDefaultRacDrawableTvContentBadgeViewGONEViewVISIBLE = gdPosterNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x408L) != 0) {
            boolean gdLogoNull = gdLogo == null;
            if ((dirtyFlags & 0x408L) != 0) {
                if (gdLogoNull) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            viewGdLogoStaPicDefaultRacDrawableTvContentCornerMaskViewGONEViewVISIBLE = gdLogoNull ? View.GONE : View.VISIBLE;
        }
        // 0x5d4 is 0x400 | 0x100 | 0x80 | 0x40 | 0x10 | 0x4, the union of every mask that depends
        // on showText. The Boolean is therefore unboxed once for all of them, and safeUnbox turns
        // null into false.
        if ((dirtyFlags & 0x5d4L) != 0) {
            boolean zShowTextTrue = ViewDataBinding.safeUnbox(showTextViewValue);
            // Under each icon's mask, the showText result is recorded as one of two bits. The
            // true-side bits 0x1000, 0x40000, 0x4000000 and 0x10000000 decide further down whether
            // that icon's own Boolean is unboxed.
            if ((dirtyFlags & 0x510L) != 0) {
                if (zShowTextTrue) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            if ((dirtyFlags & 0x450L) != 0) {
                if (zShowTextTrue) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            if ((dirtyFlags & 0x414L) != 0) {
                if (zShowTextTrue) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }

            if ((dirtyFlags & 0x490L) != 0) {
                if (zShowTextTrue) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }

            if ((dirtyFlags & 0x410L) != 0) {
                if (zShowTextTrue) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }

            if ((dirtyFlags & 0x410L) != 0) {
                // The title is VISIBLE only when showText is true; false or null gives GONE.
                showTextViewGONE = zShowTextTrue ? View.VISIBLE : View.GONE;
            }
            showTextViewBooleanTrueTrue = zShowTextTrue;
        }
        if ((dirtyFlags & 0x420L) != 0) {
            boolean gdBannerNull = gdBanner == null;
            if ((dirtyFlags & 0x420L) != 0) {
                if (gdBannerNull) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            viewGdBannerStaPicDefaultRacDrawableTvDetailAppInfoBadgeViewGONEViewVISIBLE = gdBannerNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x600L) != 0) {
            boolean gdBadgeNull = gdBadge == null;
            if ((dirtyFlags & 0x600L) != 0) {
                if (gdBadgeNull) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            viewGdBadgeStaPicDefaultRacDrawableTvContentBadgeViewGONEViewVISIBLE = gdBadgeNull ? View.GONE : View.VISIBLE;
        }
        // showOpen is read only when showText was true under the open mask. When showText is
        // false, the ternary below ignores this value, so it can stay false.
        if ((dirtyFlags & 0x4000000L) != 0) {
            zshowOpenViewBooleanTrueTrue = ViewDataBinding.safeUnbox(showOpenViewValue);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            zshowPlayViewBooleanTrueTrue = ViewDataBinding.safeUnbox(showPlayViewValue);
        }
        if ((dirtyFlags & 0x10000000L) != 0) {
            showUpdateViewBooleanTrueTrue = ViewDataBinding.safeUnbox(showUpdateViewValue);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            showInstallViewBooleanTrueTrue = ViewDataBinding.safeUnbox(showInstallViewValue);
        }
        int installIconShowInstallViewVISIBLE = 0;
        int playIconBooleanTrueViewVISIBLEViewINVISIBLE = 0;
        int openIconBooleanTrueViewVISIBLEViewINVISIBLE = 0;
        int updateIconBooleanTrueViewVISIBLEViewGONE = 0;
        // Each icon is shown only when showText and its own flag are both set.
        if ((dirtyFlags & 0x510L) != 0) {
            // Example: showText true and showInstall null give false, so installIcon is GONE.
            // showText false gives GONE whatever showInstall holds.
            boolean zShowTextShowInstallShowInstall = (showTextViewBooleanTrueTrue) ? (showInstallViewBooleanTrueTrue) : (false);
            if ((dirtyFlags & 0x510L) != 0) {
                if (zShowTextShowInstallShowInstall) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            installIconShowInstallViewVISIBLE = zShowTextShowInstallShowInstall ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x450L) != 0) {
            boolean zShowTextShowPlayShowPlay = (showTextViewBooleanTrueTrue) ? (zshowPlayViewBooleanTrueTrue) : (false);
            if ((dirtyFlags & 0x450L) != 0) {
                if (zShowTextShowPlayShowPlay) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            playIconBooleanTrueViewVISIBLEViewINVISIBLE = zShowTextShowPlayShowPlay ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x414L) != 0) {
            boolean zShowTextShowOpenShowOpen = (showTextViewBooleanTrueTrue) ? (zshowOpenViewBooleanTrueTrue) : (false);
            if ((dirtyFlags & 0x414L) != 0) {
                if (zShowTextShowOpenShowOpen) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            openIconBooleanTrueViewVISIBLEViewINVISIBLE = zShowTextShowOpenShowOpen ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x490L) != 0) {
            boolean zShowTextShowUpdateShowUpdate = (showTextViewBooleanTrueTrue) ? (showUpdateViewBooleanTrueTrue) : (false);
            if ((dirtyFlags & 0x490L) != 0) {
                if (zShowTextShowUpdateShowUpdate) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            updateIconBooleanTrueViewVISIBLEViewGONE = zShowTextShowUpdateShowUpdate ? View.VISIBLE : View.GONE;
        }
        // Mask 0x600 is the badge bit or a full refresh. posterImage's visibility follows whether
        // the badge drawable is null, and ImageLoader gets that same drawable with the
        // inner-corner dimension resource.
        if ((dirtyFlags & 0x600L) != 0) {
            this.posterImage.setVisibility(viewGdBadgeStaPicDefaultRacDrawableTvContentBadgeViewGONEViewVISIBLE);
            ImageLoader.loadDrawableWithRadius(this.posterImage, gdBadge, R.dimen.home_item_inner_corner);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.backgroundImage.setVisibility(viewGdPosterStaPicDefaultRacDrawableTvContentBadgeViewGONEViewVISIBLE);
            ImageLoader.loadDrawableWithRadius(this.backgroundImage, gdPoster, R.dimen.home_item_inner_corner);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.logoImage.setVisibility(viewGdLogoStaPicDefaultRacDrawableTvContentCornerMaskViewGONEViewVISIBLE);
            ImageLoader.loadDrawableWithRadius(this.logoImage, gdLogo, R.dimen.home_item_inner_corner);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            this.badgeImage.setVisibility(viewGdBannerStaPicDefaultRacDrawableTvDetailAppInfoBadgeViewGONEViewVISIBLE);
            ImageLoader.loadDrawableWithRadius(this.badgeImage, gdBanner, R.dimen.home_item_inner_corner);
        }
        if ((dirtyFlags & 0x450L) != 0) {
            this.playIcon.setVisibility(playIconBooleanTrueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            this.installIcon.setVisibility(installIconShowInstallViewVISIBLE);
        }
        if ((dirtyFlags & 0x490L) != 0) {
            this.updateIcon.setVisibility(updateIconBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x414L) != 0) {
            this.openIcon.setVisibility(openIconBooleanTrueViewVISIBLEViewINVISIBLE);
        }
        // The title text uses mask 0x401 while its visibility uses 0x410, so a label change leaves
        // visibility alone and a showText change leaves the text alone.
        if ((dirtyFlags & 0x401L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewmodelAppBeanLabel);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            this.titleText.setVisibility(showTextViewGONE);
        }
    }
}
