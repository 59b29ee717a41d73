/*
 * Binds one app row of the check list. The constructor finds the three views, the setters store
 * the app and the check flag and then call invalidateAll, and bindAll copies both stored values
 * onto the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.data.model.AppBean;

/** An app of the boot-app list (layout item_app_check): icon, name and the check of [appBean]. */
public final class AppCheckBinding extends SimpleDataBinding {
    public final ImageView icon;
    public final TextView name;
    public final CheckBox checkBox;
    private AppBean appBean;
    private boolean checked;

    public AppCheckBinding(View root) {
        super(root);
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
        checkBox = root.findViewById(R.id.checkBox);
    }

    public AppBean getAppBean() {
        return appBean;
    }

    public void setAppBean(AppBean appBean) {
        this.appBean = appBean;
        invalidateAll();
    }

    /**
     * Returns the stored flag, not the check box's own state.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidateAll();
    }

    @Override
    protected void bindAll() {
        icon.setImageDrawable(appBean == null ? null : appBean.getIcon());
        name.setText(appBean == null ? null : appBean.getName());
        checkBox.setChecked(checked);
    }

    public static AppCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new AppCheckBinding(inflateRoot(inflater, R.layout.item_app_check, parent, attach));
    }
}
