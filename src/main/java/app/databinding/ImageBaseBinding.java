/*
 * A data binding library base for the item_poster tile that holds only the poster image view.
 * inflate casts what DataBindingUtil returns for that layout to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.R;

/**
 * A poster tile: one image view, nothing bound; ImageItemBinding binds it.
 */
public abstract class ImageBaseBinding extends ViewDataBinding {
    public final ImageView ivPoster;

    public ImageBaseBinding(DataBindingComponent component, View root, ImageView ivPoster) {
        // Zero local fields, so the base class observes no variables for this tile.
        super(root, 0, component);
        this.ivPoster = ivPoster;
    }

    public static ImageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ImageBaseBinding) DataBindingUtil.inflate(inflater, R.layout.item_poster, root, attachToRoot);
    }
}
