package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import eightbitlab.com.blurview.BlurView;

/** A dialog with two buttons on a blurred background (dialog_blur_two_button). */
public final class DialogBlurTwoButtonBinding implements ViewBinding {
    public final BlurView blurView;
    public final TextView btnFirst;
    public final TextView btnSecond;

    private DialogBlurTwoButtonBinding(BlurView rootView, TextView btnFirst, TextView btnSecond) {
        this.blurView = rootView;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
    }

    @Override
    public BlurView getRoot() {
        return blurView;
    }

    public static DialogBlurTwoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_blur_two_button, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBlurTwoButtonBinding bind(View root) {
        return new DialogBlurTwoButtonBinding((BlurView) root,
                ViewBindings.findChildViewById(root, R.id.btn_first),
                ViewBindings.findChildViewById(root, R.id.btn_second));
    }
}
