/*
 * Wraps the refusal notice. inflate builds the layout, attaches it when asked, and keeps the root
 * and its confirm button, which callers read from the public field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The notice shown when the agreement is refused (dialog_agreement_not): its confirm button. */
public final class AgreementNotBinding implements ViewBinding {
    private final View rootView;
    public final TextView confirmButton;

    private AgreementNotBinding(View rootView, TextView confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * attach true adds the root to parent, so it needs a non-null parent. With attach false, a
     * parent only supplies layout params.
     */
    public static AgreementNotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_agreement_not, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new AgreementNotBinding(root, ViewBindings.findChildViewById(root, R.id.confirm_button));
    }
}
