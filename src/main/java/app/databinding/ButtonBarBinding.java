/*
 * Holds the primary and secondary Button of a button bar and the ButtonBarViewModel they are bound
 * to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ButtonBarViewModel;

public abstract class ButtonBarBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;
    
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * A plain field with no setter here, so assigning it does not itself schedule a rebind.
     */
    public ButtonBarViewModel viewModel;

    public ButtonBarBinding(final DataBindingComponent bindingComponent, final View view, final Button primaryButton, final Button secondaryButton) {
        super(view, 1, bindingComponent);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

}
