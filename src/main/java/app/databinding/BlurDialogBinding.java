/*
 * Wraps the all-apps dialog, whose root is itself the BlurView. The constructor keeps that root
 * twice, once as a plain View and once cast to BlurView. inflate is the only factory, and it looks
 * up the tab row and the app grid by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import eightbitlab.com.blurview.BlurView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The horizontal all-apps dialog (blur_dialog): the user/system tabs over the app grid. */
public final class BlurDialogBinding implements ViewBinding {
    public final View rootView;
    public final BlurView blurView;
    public final HorizontalGridView tabList;
    public final RecyclerView appList;

    private BlurDialogBinding(View rootView, HorizontalGridView tabList, RecyclerView appList) {
        this.rootView = rootView;
        // Throws ClassCastException if the root of blur_dialog is not a BlurView.
        this.blurView = (BlurView) rootView;
        this.tabList = tabList;
        this.appList = appList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BlurDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false makes inflate return the layout root, not the parent. A null parent
        // with attach true fails at addView.
        View root = inflater.inflate(R.layout.blur_dialog, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new BlurDialogBinding(root, ViewBindings.findChildViewById(root, R.id.tab_list),
                ViewBindings.findChildViewById(root, R.id.app_list));
    }
}
