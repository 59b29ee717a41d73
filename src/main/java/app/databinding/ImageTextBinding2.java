/*
 * Holds the data-binding state for a layout with one ImageView and a String text. It keeps only
 * the image view and the text field, and leaves setText() to subclasses, which decide how the text
 * reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    public static final int ZERO;
    public final ImageView image;
    public String mText;

    static {
        ZERO = 0;
    }

    public ImageTextBinding2(DataBindingComponent component, View root, ImageView image) {
        super(root, 0, component);
        this.image = image;
    }

    public abstract void setText(String text);
}
