package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.g_2;
import androidx.databinding.y_2;

/**
 * Holds the image view. The text is kept in mText, and subclasses supply setText.
 */
public abstract class ImageTextBinding2 extends y_2 {

    public static final int ZERO;
    public final ImageView image;
    public String mText;

    static {
        ZERO = 0;
    }

    public ImageTextBinding2(g_2 component, View root, ImageView image) {
        super(root, 0, component);
        this.image = image;
    }

    public abstract void setText(String text);
}
