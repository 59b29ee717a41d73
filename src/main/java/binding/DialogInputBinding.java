/*
 * Holds the views of the one-line input dialog. inflate builds the layout and hands its root to
 * bind, which looks up the title, the input and the two buttons by id and keeps them in final
 * fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import eightbitlab.com.blurview.BlurView;

/** A dialog with one line of input (dialog_input): title, input, cancel and confirm. */
public final class DialogInputBinding implements ViewBinding {
    /**
     * bind casts the layout's root to BlurView, so a root of any other type fails with
     * ClassCastException.
     */
    private final BlurView rootView;
    public final TextView tvTitle;
    public final EditText etInput;
    /** The input under the name the group dialogs use. */
    public final EditText nameInput;
    public final TextView btnCancel;
    public final TextView btnConfirm;

    private DialogInputBinding(BlurView rootView, TextView tvTitle, EditText etInput, TextView btnCancel, TextView btnConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etInput = etInput;
        this.nameInput = etInput;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public BlurView getRoot() {
        return rootView;
    }

    /**
     * The inflater gets a null parent, so the root's XML width and height are not made into layout
     * params, and the view is attached nowhere.
     */
    public static DialogInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and then adds the root by hand, so the parent still supplies
     * layout params from the XML and bind always gets the layout's own root, never the parent.
     */
    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInputBinding bind(View root) {
        return new DialogInputBinding((BlurView) root,
                ViewBindings.findChildViewById(root, R.id.tvTitle),
                ViewBindings.findChildViewById(root, R.id.et_input),
                ViewBindings.findChildViewById(root, R.id.btn_cancel),
                ViewBindings.findChildViewById(root, R.id.btn_confirm));
    }
}
