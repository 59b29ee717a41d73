package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g_2;
import androidx.databinding.y_2;

import app.appselect.ChannelEntry;

/**
 * Base for the app info screen. mViewModel is the ChannelEntry that AppInfoBinding observes as
 * local field 0.
 */
public abstract class AppInfoBaseBinding extends y_2 {

    public static final int ZERO;
    public ChannelEntry mViewModel;
    public final ConstraintLayout rootContainer;

    static {
        ZERO = 0;
    }

    public AppInfoBaseBinding(g_2 component, View root, ConstraintLayout rootContainer) {
        super(root, 1, component);
        this.rootContainer = rootContainer;
    }
}
