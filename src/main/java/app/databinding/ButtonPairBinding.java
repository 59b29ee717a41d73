package app.databinding;

import android.view.View;
import android.widget.Button;

public final class ButtonPairBinding implements androidx.viewbinding.ViewBinding {

    public final Button negativeButton;
    public final Button positiveButton;

    public ButtonPairBinding(Button positiveButton, Button negativeButton) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    /**
     * The root is the positive button itself, so the negative button cannot be reached through
     * getRoot.
     */
    @Override
    public final View getRoot() {
        return positiveButton;
    }
}
