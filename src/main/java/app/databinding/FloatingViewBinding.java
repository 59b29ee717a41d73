/*
 * Holds the floating window's root, title and cancel views. inflate builds the layout unattached,
 * adds it to parent only when attach is true, and hands it to bind. bind casts the root to
 * LinearLayout and finds both children by id. The public constructor also accepts views the caller
 * already holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The floating window (floating_view): its title and cancel button. */
public final class FloatingViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView alertTitle;
    public final TextView cancel;

    public FloatingViewBinding(LinearLayout rootView, TextView alertTitle, TextView cancel) {
        this.rootView = rootView;
        this.alertTitle = alertTitle;
        this.cancel = cancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FloatingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false returns the layout root, and a null parent with attach true fails at
        // addView.
        View root = inflater.inflate(R.layout.floating_view, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatingViewBinding bind(View root) {
        return new FloatingViewBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.alertTitle),
                ViewBindings.findChildViewById(root, R.id.cancel));
    }
}
