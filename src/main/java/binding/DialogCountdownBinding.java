package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** A dialog that closes itself after a countdown (dialog_countdown): its cancel button. */
public final class DialogCountdownBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnCancel;

    private DialogCountdownBinding(ConstraintLayout rootView, TextView btnCancel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogCountdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_countdown, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCountdownBinding bind(View root) {
        return new DialogCountdownBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.btn_cancel));
    }
}
