/*
 * Binds one app list row. The constructor finds the icon and name views, setAppBean stores the app
 * and calls invalidateAll, and bindAll copies the stored app onto both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.data.model.AppBean;

/** An app as a list row (layout item_app_list): icon and name of [appBean]. */
public final class AppListItemBinding extends SimpleDataBinding {
    public final ImageView ivIcon;
    public final TextView tvName;
    private AppBean appBean;

    public AppListItemBinding(View root) {
        super(root);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvName = root.findViewById(R.id.tvName);
    }

    public AppBean getAppBean() {
        return appBean;
    }

    public void setAppBean(AppBean appBean) {
        this.appBean = appBean;
        invalidateAll();
    }

    @Override
    protected void bindAll() {
        // A null app clears both the icon and the name, so binding null leaves the row blank
        // instead of showing an earlier app.
        ivIcon.setImageDrawable(appBean == null ? null : appBean.getIcon());
        tvName.setText(appBean == null ? null : appBean.getName());
    }

    public static AppListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new AppListItemBinding(inflateRoot(inflater, R.layout.item_app_list, parent, attach));
    }
}
