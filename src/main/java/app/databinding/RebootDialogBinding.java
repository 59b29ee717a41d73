/*
 * Holds the views of the countdown dialog layout. inflate builds the root and hands it to bind,
 * which looks up the cancel button, the circular progress view and the countdown text by id and
 * wraps them with the root. Nothing is bound from data, so callers read the public final fields
 * directly once the binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import com.white.progressview.CircleProgressView;

/** A dialog that closes itself after a countdown (dialog_countdown): its cancel button. */
public final class RebootDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnCancel;
    public final CircleProgressView progressView;
    public final TextView countdownText;

    private RebootDialogBinding(ConstraintLayout rootView, TextView btnCancel, CircleProgressView progressView,
            TextView countdownText) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.progressView = progressView;
        this.countdownText = countdownText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RebootDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The layout is inflated with attachToRoot false, so the parent only supplies layout
        // params; attaching is a separate addView when attach is set, and the same root is
        // returned either way.
        View root = inflater.inflate(R.layout.dialog_countdown, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RebootDialogBinding bind(View root) {
        // The root is cast to ConstraintLayout here, so a layout whose root is another type fails
        // with ClassCastException.
        return new RebootDialogBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.btn_cancel),
                ViewBindings.findChildViewById(root, R.id.progressView),
                ViewBindings.findChildViewById(root, R.id.countdownText));
    }
}
