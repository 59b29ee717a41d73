/*
 * Holds the views of the background download prompt so callers can reach them as fields. inflate
 * builds the layout unattached, adds it to the parent only when attach is true, and hands it to
 * bind. bind casts the root to FrameLayout and finds the four children by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import eightbitlab.com.blurview.BlurView;

/** The background download prompt (layout_back_download): blur, title, loading animation and hint. */
public final class BackDownloadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final BlurView blurView;
    public final TextView titleText;
    public final View loadingView;
    public final TextView hintView;

    private BackDownloadBinding(FrameLayout rootView, BlurView blurView, TextView titleText, View loadingView, TextView hintView) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.titleText = titleText;
        this.loadingView = loadingView;
        this.hintView = hintView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BackDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // which is what bind casts. The attach is then done by hand, so a null parent with attach
        // true fails at addView.
        View root = inflater.inflate(R.layout.layout_back_download, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast throws unless the root is a FrameLayout. findChildViewById returns null for a
     * missing id, so a field can end up null instead of failing here.
     */
    public static BackDownloadBinding bind(View root) {
        return new BackDownloadBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.blur_view),
                ViewBindings.findChildViewById(root, R.id.title_text),
                ViewBindings.findChildViewById(root, R.id.loading_view),
                ViewBindings.findChildViewById(root, R.id.hint_view));
    }
}
