/*
 * Holds the agreement screen's views: the constraint root and four focus-scaling text buttons.
 * There is no inflate or bind here, so the caller finds the views itself and passes them to the
 * constructor. getRoot returns the root to meet the ViewBinding contract.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tv.base.widget.FocusScaleTextview;

/** The agreement screen (AgreementActivity looks its views up): the root and the four buttons. */
public final class AgreementBinding implements ViewBinding {
    /**
     * Public, so callers can read the root directly as well as through getRoot.
     */
    public final ConstraintLayout rootView;
    public final FocusScaleTextview privacyButton;
    public final FocusScaleTextview serviceButton;
    public final FocusScaleTextview refuseButton;
    public final FocusScaleTextview agreeButton;

    public AgreementBinding(ConstraintLayout rootView, FocusScaleTextview privacyButton,
            FocusScaleTextview serviceButton, FocusScaleTextview refuseButton, FocusScaleTextview agreeButton) {
        this.rootView = rootView;
        this.privacyButton = privacyButton;
        this.serviceButton = serviceButton;
        this.refuseButton = refuseButton;
        this.agreeButton = agreeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
