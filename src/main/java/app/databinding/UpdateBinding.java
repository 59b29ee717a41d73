/*
 * Holds the data-binding state for an app-update row: a root ConstraintLayout, an included
 * ImageTextBinding3 and the row's variables. The variables are an app record, update info,
 * progress, a selection flag and several Boolean display switches. Setting the app record, the
 * update info and the install switch is left to abstract methods in the subclass. The remaining
 * setters store the value and call invalidateAll(), which marks the whole row dirty instead of
 * setting one flag. inflate() gets the concrete subclass for R.layout.item_app_update from
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.data.model.AppBean;
import com.garlatia.tvhome.data.model.UpdateInfo;

public abstract class UpdateBinding extends ViewDataBinding {

    public static final int ZERO;
    public AppBean mAppBean;
    public final ImageTextBinding3 appInfo;
    public UpdateInfo mUpdateInfo;
    public final ConstraintLayout rootContainer;
    public Boolean mShowUpdate;
    /**
     * Primitive fields: selection starts false and progress starts at 0 until a setter changes
     * them.
     */
    public boolean mSelected;
    public int mProgress;
    public Boolean mShowInstall;
    public Boolean mShowOpen;
    public Boolean mShowIcon;
    public Boolean mShowBadge;
    public Boolean mShowRight;

    static {
        ZERO = 0;
    }

    public UpdateBinding(DataBindingComponent component, View root, ConstraintLayout rootContainer, ImageTextBinding3 appInfo) {
        super(root, 1, component);
        this.rootContainer = rootContainer;
        this.appInfo = appInfo;
    }

    public abstract void setAppBean(AppBean appBean);

    public abstract void setShowInstall(Boolean showInstall);

    public abstract void setUpdateInfo(UpdateInfo updateInfo);

    public AppBean getAppBean() { return mAppBean; }
    public UpdateInfo getUpdateInfo() { return mUpdateInfo; }
    public Boolean getShowInstall() { return mShowInstall; }
    public boolean getSelected() { return mSelected; }
    /**
     * Each of these setters stores its value and then calls invalidateAll(), so every view of the
     * row is recomputed even when only one value changed.
     */
    public void setSelected(boolean selected) { mSelected = selected; invalidateAll(); }
    public int getProgress() { return mProgress; }
    public void setProgress(int progress) { mProgress = progress; invalidateAll(); }
    public Boolean getShowUpdate() { return mShowUpdate; }
    public void setShowUpdate(Boolean show) { mShowUpdate = show; invalidateAll(); }
    public Boolean getShowOpen() { return mShowOpen; }
    public void setShowOpen(Boolean show) { mShowOpen = show; invalidateAll(); }
    public Boolean getShowBadge() { return mShowBadge; }
    public void setShowBadge(Boolean show) { mShowBadge = show; invalidateAll(); }
    public Boolean getShowRight() { return mShowRight; }
    public void setShowRight(Boolean show) { mShowRight = show; invalidateAll(); }

    public static UpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (UpdateBinding) DataBindingUtil.inflate(inflater, R.layout.item_app_update, root, attachToRoot);
    }
}
