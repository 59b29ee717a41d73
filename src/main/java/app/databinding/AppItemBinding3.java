/*
 * Declares the binding for an app item: a ConstraintLayout root, four Drawable slots and an
 * AppBean. The four drawable setters are left to a subclass, and inflate() hands off to
 * AppItemBinding3Impl.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.data.model.AppBean;

public abstract class AppItemBinding3 extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;
    public final ConstraintLayout rootLayout;
    public Drawable icon;
    public Drawable background;
    public Drawable badge;
    public Drawable overlay;
    /**
     * Has no setter here, so assigning it directly does not request a rebind.
     */
    public AppBean appInfo;

    public AppItemBinding3(final DataBindingComponent bindingComponent, final View view, final ConstraintLayout rootLayout) {
        super(view, 0, bindingComponent);
        this.rootLayout = rootLayout;
    }

    public abstract void setIcon(final Drawable p0);

    public abstract void setBackground(final Drawable p0);

    public abstract void setBadge(final Drawable p0);

    public abstract void setOverlay(final Drawable p0);

    /**
     * Whatever AppItemBinding3Impl.inflate returns is passed through unchanged.
     */
    public static AppItemBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return AppItemBinding3Impl.inflate(inflater, parent, attach);
    }
}
