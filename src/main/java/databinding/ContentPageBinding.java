/*
 * Builds the binding for a content page: a FrameLayout root holding the page-down tip and the view
 * that takes focus first. inflate creates the view tree and passes it to bind, which does the
 * lookups. That split lets an already inflated view be bound without inflating it again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** A content page of the home pager (fragment_content_page): the page-down tip and the first view to focus. */
public final class ContentPageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View pagDownTip;
    public final View firstFocusView;

    private ContentPageBinding(FrameLayout rootView, View pagDownTip, View firstFocusView) {
        this.rootView = rootView;
        this.pagDownTip = pagDownTip;
        this.firstFocusView = firstFocusView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ContentPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attaching after inflation keeps the returned view the page root rather than the parent;
        // parent must be non-null when attach is true.
        View root = inflater.inflate(R.layout.fragment_content_page, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentPageBinding bind(View root) {
        // The cast throws if root is not a FrameLayout; an id that is absent leaves its field null
        // instead of failing.
        return new ContentPageBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.pag_down_tip),
                ViewBindings.findChildViewById(root, R.id.first_focus_view));
    }
}
