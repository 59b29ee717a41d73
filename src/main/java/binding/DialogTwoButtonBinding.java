package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** A dialog with two buttons (dialog_two_button). */
public final class DialogTwoButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnFirst;
    public final TextView btnSecond;

    private DialogTwoButtonBinding(ConstraintLayout rootView, TextView btnFirst, TextView btnSecond) {
        this.rootView = rootView;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogTwoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_two_button, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTwoButtonBinding bind(View root) {
        return new DialogTwoButtonBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.btn_first),
                ViewBindings.findChildViewById(root, R.id.btn_second));
    }
}
