/*
 * Plain view binding that holds a FrameLayout root and three TextViews for title, subtitle and
 * duration. It only stores the references given to its constructor and returns the root from
 * getRoot(), with no data variables or rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView durationText;

    public ItemTitleBinding(FrameLayout root, TextView titleText, TextView subtitleText, TextView durationText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
