/*
 * Wraps the all-apps dialog layout. inflate creates the view tree, attaches it if asked, and
 * stores the tab row and app grid found under the root so the dialog can fill them. getRoot
 * returns that same root, typed as ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The all-apps dialog (all_app_dialog): the user/system tabs over the app grid. */
public final class AllAppDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HorizontalGridView tabList;
    public final RecyclerView appList;

    private AllAppDialogBinding(ConstraintLayout rootView, HorizontalGridView tabList, RecyclerView appList) {
        this.rootView = rootView;
        this.tabList = tabList;
        this.appList = appList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AllAppDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.all_app_dialog, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The layout's root must be a ConstraintLayout or the cast throws. tab_list and app_list
        // are looked up among its descendants and come back null if absent.
        return new AllAppDialogBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.tab_list),
                ViewBindings.findChildViewById(root, R.id.app_list));
    }
}
