package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.data.model.AppBean;

/**
 * An app tile: its app, the four pictures and which marks and the title it shows. The pictures
 * have setters; the other values are read on the next pass.
 */
public abstract class AppItemBindingBase extends ViewDataBinding {
    public AppBean appBean;
    public Drawable badge;
    public Drawable poster;
    public Drawable logo;
    public Drawable banner;
    public Boolean showOpen;
    public Boolean showText;
    public Boolean showPlay;
    public Boolean showUpdate;
    public Boolean showInstall;

    public AppItemBindingBase(DataBindingComponent component, View root) {
        super(root, 0, component);
    }

    public abstract void setBadge(Drawable badge);

    public abstract void setPoster(Drawable poster);

    public abstract void setLogo(Drawable logo);

    public abstract void setBanner(Drawable banner);
}
