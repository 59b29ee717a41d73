/*
 * Fills the system-apps tile through the data binding machinery. The constructor finds the name
 * and preview views, tags the root and asks for a first pass. Each picture setter stores its
 * drawable and requests a rebind, and executeBindings copies appInfo's name and the four pictures
 * onto the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.data.model.AppBean;

/**
 * The system-apps tile of the app manager (layout item_app_sys): its name and the pictures of the
 * first four system apps. Callers set the plain fields and then run the pending bindings, so every
 * pass shows the fields' current values.
 */
public final class AppItemBinding3Impl extends AppItemBinding3 {

    private final TextView tvName;
    private final ImageView[] previews = new ImageView[4];

    public AppItemBinding3Impl(View root) {
        // No DataBindingComponent is passed. The root also serves as the ConstraintLayout
        // argument, so it must be one or the cast throws.
        super(null, root, (ConstraintLayout) root);
        tvName = root.findViewById(R.id.tvName);
        previews[0] = root.findViewById(R.id.preview1);
        previews[1] = root.findViewById(R.id.preview2);
        previews[2] = root.findViewById(R.id.preview3);
        previews[3] = root.findViewById(R.id.preview4);
        // setRootTag ties this binding to its root view, which is how data binding finds a view's
        // binding. invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public static AppItemBinding3Impl inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new AppItemBinding3Impl(SimpleDataBinding.inflateRoot(inflater, R.layout.item_app_sys, parent, attach));
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable drawable) { icon = drawable; invalidateAll(); }

    @Override
    public void setBackground(android.graphics.drawable.Drawable drawable) { background = drawable; invalidateAll(); }

    @Override
    public void setBadge(android.graphics.drawable.Drawable drawable) { badge = drawable; invalidateAll(); }

    @Override
    public void setOverlay(android.graphics.drawable.Drawable drawable) { overlay = drawable; invalidateAll(); }

    @Override
    public void invalidateAll() {
        // requestRebind schedules a pass rather than binding at once, so several setters called in
        // a row lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always true, so executePendingBindings never skips executeBindings.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observed fields are tracked, so a change inside appInfo shows only after the next
        // pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        AppBean app = appInfo;
        tvName.setText(app == null ? null : app.getName());
        previews[0].setImageDrawable(icon);
        previews[1].setImageDrawable(background);
        previews[2].setImageDrawable(badge);
        previews[3].setImageDrawable(overlay);
    }
}
