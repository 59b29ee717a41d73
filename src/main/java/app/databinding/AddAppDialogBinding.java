/*
 * Holds the views of one network row. inflate builds the row's view tree and hands the root to
 * bind, which casts it and looks up the five child views by id, and the private constructor only
 * stores them. Callers use the public final fields or getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** A Wi-Fi network row (add_app_dialog): name, summary, signal, lock and the progress shown while connecting. */
public final class AddAppDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView title;
    public final TextView summary;
    public final ImageView signalIcon;
    public final AppCompatImageView secureIcon;
    public final ProgressBar progress;

    private AddAppDialogBinding(ConstraintLayout rootView, TextView title, TextView summary, ImageView signalIcon, AppCompatImageView secureIcon, ProgressBar progress) {
        this.rootView = rootView;
        this.title = title;
        this.summary = summary;
        this.signalIcon = signalIcon;
        this.secureIcon = secureIcon;
        this.progress = progress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so a non-null parent only lends the root its
     * layout params. The row is then added by hand when attach is true, so attach true needs a
     * non-null parent.
     */
    public static AddAppDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.add_app_dialog, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout or the cast throws ClassCastException. Each child lookup
     * gives null when the layout has no view with that id.
     */
    public static AddAppDialogBinding bind(View root) {
        return new AddAppDialogBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.title),
                ViewBindings.findChildViewById(root, R.id.summary),
                ViewBindings.findChildViewById(root, R.id.signalIcon),
                ViewBindings.findChildViewById(root, R.id.secureIcon),
                ViewBindings.findChildViewById(root, R.id.progress));
    }
}
