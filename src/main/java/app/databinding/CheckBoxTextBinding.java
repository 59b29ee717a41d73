/*
 * Holds the data-binding state for a row with a CheckBox and one String of text. setText() stores
 * the string and calls invalidateAll(), which the concrete subclass overrides to mark a full
 * refresh. inflate() obtains that subclass for R.layout.item_check_text through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxTextBinding extends ViewDataBinding {

    public static final int ZERO;
    public final CheckBox checkBox;
    public String mText;

    static {
        ZERO = 0;
    }

    public CheckBoxTextBinding(DataBindingComponent component, View root, CheckBox checkBox) {
        super(root, 0, component);
        this.checkBox = checkBox;
    }

    public String getText() {
        return mText;
    }

    /** Sets the row's text; the next binding pass writes it. */
    public void setText(String text) {
        mText = text;
        invalidateAll();
    }

    public static CheckBoxTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CheckBoxTextBinding) DataBindingUtil.inflate(inflater, R.layout.item_check_text, root, attachToRoot);
    }
}
