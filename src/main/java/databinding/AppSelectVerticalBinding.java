/*
 * Inflates the app picker layout and wraps its root together with the single grid view found
 * inside it. Callers reach the grid through the public field and the root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The app picker (app_select_vertical): one grid of apps. */
public final class AppSelectVerticalBinding implements ViewBinding {
    private final View rootView;
    public final VerticalGridView gridView;

    private AppSelectVerticalBinding(View rootView, VerticalGridView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AppSelectVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attach false and adding by hand means the returned view is always the
        // layout's own root, never the parent. parent must be non-null when attach is true.
        View root = inflater.inflate(R.layout.app_select_vertical, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // findChildViewById gives null when no view has the gridView id, so gridView can be null.
        return new AppSelectVerticalBinding(root, ViewBindings.findChildViewById(root, R.id.gridView));
    }
}
