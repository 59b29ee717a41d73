package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.g_2;
import androidx.databinding.y_2;

/**
 * Base for a check box row. mText is the string written to the row's text view.
 */
public abstract class CheckBoxTextBinding extends y_2 {

    public static final int ZERO;
    public final CheckBox checkBox;
    public String mText;

    static {
        ZERO = 0;
    }

    public CheckBoxTextBinding(g_2 component, View root, CheckBox checkBox) {
        super(root, 0, component);
        this.checkBox = checkBox;
    }
}
