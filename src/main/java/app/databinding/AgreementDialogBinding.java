/*
 * Wraps the agreement text layout. The constructor is private, so inflate is the only way in: it
 * inflates the layout, attaches it on request and puts the four child views, found by id, into
 * final fields that callers read directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import com.tv.base.widget.LoadingView;

/** The text of one agreement (dialog_agreement_content): title, loading frame and the text. */
public final class AgreementDialogBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleView;
    public final View contentFrame;
    public final LoadingView loadingView;
    public final TextView contentView;

    private AgreementDialogBinding(View rootView, TextView titleView, View contentFrame, LoadingView loadingView, TextView contentView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With attach false, a non-null parent only lends its layout params to the root. attach true
     * adds the root to parent, so it then needs a non-null parent.
     */
    public static AgreementDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dialog_agreement_content, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // If a child id is missing from the layout, its field is left null rather than failing
        // here.
        return new AgreementDialogBinding(root,
                ViewBindings.findChildViewById(root, R.id.titleView),
                ViewBindings.findChildViewById(root, R.id.contentFrame),
                ViewBindings.findChildViewById(root, R.id.loadingView),
                ViewBindings.findChildViewById(root, R.id.contentView));
    }
}
