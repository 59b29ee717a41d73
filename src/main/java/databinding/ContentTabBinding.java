/*
 * Builds the binding for a content tab: a FrameLayout root with the page-down tip and the
 * first-focus view. inflate produces the tree and delegates to bind for the lookups, so a view
 * inflated elsewhere can also be bound directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** A content tab of the home pager (fragment_content_tab): the page-down tip and the first view to focus. */
public final class ContentTabBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View pagDownTip;
    public final View firstFocusView;

    private ContentTabBinding(FrameLayout rootView, View pagDownTip, View firstFocusView) {
        this.rootView = rootView;
        this.pagDownTip = pagDownTip;
        this.firstFocusView = firstFocusView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ContentTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The view is added to the parent only after inflating, so root is the tab layout itself;
        // attach true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_content_tab, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentTabBinding bind(View root) {
        // A root that is not a FrameLayout makes the cast throw; a missing child id yields a null
        // field rather than an exception.
        return new ContentTabBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.pag_down_tip),
                ViewBindings.findChildViewById(root, R.id.first_focus_view));
    }
}
