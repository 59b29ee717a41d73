/*
 * Holds the root and the text view of the key-code dialog; inflate is the only way to build it,
 * and it finds the text view by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The key test dialog (dialog_key_code): the code of the last key pressed. */
public final class KeyCodeDialogBinding implements ViewBinding {
    private final View rootView;
    public final TextView keyCodeText;

    private KeyCodeDialogBinding(View rootView, TextView keyCodeText) {
        this.rootView = rootView;
        this.keyCodeText = keyCodeText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent gives the root its XML layout params, and the root is added only when attach is
     * true, so the binding always wraps the layout's own root.
     */
    public static KeyCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_key_code, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new KeyCodeDialogBinding(root, ViewBindings.findChildViewById(root, R.id.keyCodeText));
    }
}
