/*
 * Binds an app tile with one included layout. The constructor maps the views, registers the
 * included app info binding as contained and marks everything dirty. Each setter stores its value
 * and schedules a rebind; executeBindings clears the flag, pushes the app's name and icon into the
 * included binding, sets the tile's selected state and runs the included binding's pass at once.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.data.model.AppBean;
import com.garlatia.tvhome.data.model.UpdateInfo;

/**
 * The app manager's app tile (layout item_app_update): the included app info shows the app's name
 * and icon; the tile looks selected while selected is set.
 */
public final class UpdateBindingImpl extends UpdateBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        // The include sits inside view 0, the root container, and its binding lands at index 1 of
        // the mapped views, which is why mapBindings is asked for 2 and views[1] becomes appInfo.
        INCLUDES.setIncludes(0, new String[]{"layout_app_info"}, new int[]{1}, new int[]{R.layout.layout_app_info});
    }

    private boolean dirty = true;

    public UpdateBindingImpl(View view) {
        this(view, mapBindings(view, 2, INCLUDES, null));
    }

    private UpdateBindingImpl(View view, Object[] views) {
        super(null, view, (ConstraintLayout) views[0], (ImageTextBinding3) views[1]);
        // Clearing the tag after mapBindings has read it removes the layout marker data binding
        // uses for mapping.
        this.rootContainer.setTag(null);
        setContainedBinding(this.appInfo);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setAppBean(AppBean appBean) { mAppBean = appBean; invalidateAll(); }

    @Override
    public void setShowInstall(Boolean showInstall) { mShowInstall = showInstall; invalidateAll(); }

    @Override
    public void setUpdateInfo(UpdateInfo updateInfo) { mUpdateInfo = updateInfo; invalidateAll(); }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        // A clean tile can still have pending work in the included app info binding, so that
        // binding's state decides.
        return appInfo.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        AppBean app = mAppBean;
        appInfo.setName(app == null ? null : app.getName());
        appInfo.setIcon(app == null ? null : app.getIcon());
        rootContainer.setSelected(mSelected);
        executeBindingsOn(appInfo);
    }
}
