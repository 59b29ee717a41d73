/*
 * Wraps a layout whose root is a single Button. The same Button object fills both the positive and
 * the negative field, and getRoot() returns it.
 */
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

    @Override
    public final View getRoot() {
        return positiveButton;
    }

    /** A row of the group list (layout item_app_group_list): one button, both root and negative button. */
    public static ButtonPairBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        // Inflation always runs with attach false, and the view is added to the parent by hand
        // when asked. The returned view is therefore the Button itself, never the parent.
        Button button = (Button) inflater.inflate(com.garlatia.tvhome.R.layout.item_app_group_list, parent, false);
        if (attach) {
            parent.addView(button);
        }
        return new ButtonPairBinding(button, button);
    }
}
