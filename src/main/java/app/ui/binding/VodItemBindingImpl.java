/*
 * Binds a BaseItemInfo to a card built from a ConstraintLayout, a poster ImageView, a corner
 * ImageView and three included child bindings. The public constructor maps the tree once, passes
 * the children to VodItemBinding, registers them as contained bindings and calls invalidateAll().
 * bindItem stores the item and sets bit 8. executeBindings() then loads the poster and pushes the
 * item into the icon, episode and title children. Bit 16, set only by invalidateAll(), applies the
 * fixed resources. Each pass ends by executing all three children.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lib.skin.R;
import com.newki.round_circle_layout.RoundCircleFrameLayout;
import com.tv.base.R$drawable;
import com.tv.base.R$id;
import com.tv.base.R$layout;
import com.tormevex.base.data.search.ApkInfo;
import com.tormevex.base.data.search.BaseItemInfo;

import app.clean2.ImageLoader;

public final class VodItemBindingImpl extends VodItemBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is the root ConstraintLayout, 1 and 2 are the image views, 3 to 5 are the
        // icon, episode and title includes, and 6 is the light frame; all three includes sit under
        // slot 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0,
                new String[]{"layout_vod_item_icon", "layout_vod_item_ver_episode", "layout_vod_item_title"},
                new int[]{3, 4, 5},
                new int[]{R$layout.layout_vod_item_icon, R$layout.layout_vod_item_ver_episode,
                        R$layout.layout_vod_item_title});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R$id.frame_light, 6);
    }

    public long dirtyFlags = -1L;

    public VodItemBindingImpl(View rootView) {
        // 7 matches the IncludedLayouts size: the highest slot, 6, plus one.
        this(rootView, mapBindings(rootView, 7, includedLayouts, sViewsWithIds));
    }

    // The layout's views are mapped once and shared with the super constructor.
    private VodItemBindingImpl(View rootView, Object[] views) {
        // Slots 4 and 3 are passed in episode-then-icon order to match the super constructor's
        // parameter order.
        super(null, rootView,
                (ConstraintLayout) views[0],
                (ImageView) views[1],
                (ImageView) views[2],
                (ItemScoreBinding) views[4],
                (IconBinding) views[3],
                (TitleBinding) views[5]);

        ConstraintLayout titleLayout = (ConstraintLayout) views[0];

        RoundCircleFrameLayout lightLayout =(RoundCircleFrameLayout) views[6];
        this.titleLayout.setTag(null);
        this.iconView.setTag(null);
        this.cornerView.setTag(null);
        // Each included child is registered as contained so its rebind requests go through this
        // binding; a null child is not registered.
        ViewDataBinding episodeBinding = this.episodeBinding;
        if (episodeBinding != null) {
            setContainedBinding(episodeBinding);
        }
        ViewDataBinding iconBinding = this.iconBinding;
        if (iconBinding != null) {
            setContainedBinding(iconBinding);
        }
        ViewDataBinding titleBinding = this.titleBinding;
        if (titleBinding != null) {
            setContainedBinding(titleBinding);
        }
        // invalidateAll() sets the flags to 16 and resets every child, so the first pass applies the fixed
        // resources.
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        BaseItemInfo item = this.itemInfo;
        String iconUrl = null;
        ApkInfo apk = null;
        int lightIcon = 0;
        int iconRadius = 0;
        // Mask 24 is the item bit (8) or the full bit (16), and the radius and item data are read
        // only then. Example: bindItem alone leaves 8, and 8 & 24 = 8, so the poster and children
        // are updated while the 16-only blocks are skipped.
        if ((dirty & 24) != 0) {
            iconRadius = R.dimen.home_item_inner_corner;
            if (item != null) {
                // With a null item, iconUrl and apk stay null and are still passed below, so the
                // children receive null.
                iconUrl = item.getShowVerticalImg();
                apk = item.getApkInfo();
            }
        }

        // Bit 16 comes only from invalidateAll(), so the light drawable, spacing, margin and focus
        // are applied on the full pass and not on each item change.
        if ((dirty & 16) != 0) {
            lightIcon = R$drawable.ic_light;
        }

        if ((dirty & 24) != 0) {
            ImageLoader.loadUrlWithRadius(iconView, iconUrl, 0, iconRadius, 0);
            // IconBinding and TitleBinding setters store the value, mark their child dirty and
            // request a rebind; the executeBindingsOn calls at the end apply them in this same
            // pass.
            episodeBinding.setItemInfo(item);
            iconBinding.setItemInfo(item);
            iconBinding.setApkInfo(apk);
            titleBinding.setItemInfo(item);
        }
        if ((dirty & 16) != 0) {
            ImageLoader.loadResWithRadius(cornerView, lightIcon, 0);
            // spacing is assigned as a plain field before setTopMargin; both dimensions are read
            // from the root's resources on each full pass.
            episodeBinding.spacing = getRoot().getResources().getDimension(com.tv.base.R$dimen.d_206);
            episodeBinding.setTopMargin(getRoot().getResources().getDimension(com.tv.base.R$dimen.d_242));
            // setFocused() only ever sets the title's focus flag to true, so after a full pass the
            // title's info panel is made visible.
            titleBinding.setFocused();
        }
        // Children run on every pass, even when this binding's flags were zero, so their own
        // pending changes are applied as well.
        executeBindingsOn(iconBinding);
        executeBindingsOn(episodeBinding);
        executeBindingsOn(titleBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes this binding pending too.
        if (iconBinding.hasPendingBindings())
            return true;
        if (episodeBinding.hasPendingBindings())
            return true;
        if (titleBinding.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 replaces earlier bits, so a pending 8 is absorbed; 16 & 24 is still
            // nonzero, so the item is reloaded as well.
            dirtyFlags = 16;
        }
        // Children are invalidated before requestRebind, so the coming pass applies their full
        // state too.
        iconBinding.invalidateAll();
        episodeBinding.invalidateAll();
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        // Local ids 0, 1 and 2 stand for icon, episode and title and set bits 1, 2 and 4.
        // executeBindings() tests only masks 24 and 16, so these changes just lead to a pass that
        // re-executes the children.
        switch (localFieldId) {
            case 0:
                IconBinding binding = (IconBinding) observable;
                return onChangeIcon(fieldId);
            case 1:
                ItemScoreBinding binding1 = (ItemScoreBinding) observable;
                return onChangeEpisode(fieldId);
            case 2:
                TitleBinding binding2 = (TitleBinding) observable;
                return onChangeTitle(fieldId);
        }
        return false;
    }

    public final boolean onChangeIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEpisode(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iconBinding.setLifecycleOwner(lifecycleOwner);
        episodeBinding.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void bindItem(BaseItemInfo info) {
        // The item is stored before bit 8 is set, so the next pass reads it; property id 13 is the
        // same one TitleBinding.setItemInfo notifies.
        this.itemInfo = info;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
