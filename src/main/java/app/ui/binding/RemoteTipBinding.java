/*
 * Abstract data binding base for a tip layout made of a message TextView, a LinearLayout root and
 * a ProgressBar. It passes zero observable fields to ViewDataBinding and exposes the three views
 * as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RemoteTipBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView remoteTextView;
    public final LinearLayout rootLayout;
    public final ProgressBar tipProgressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    public RemoteTipBinding(DataBindingComponent bindingComponent, View rootView,
            TextView remoteTextView, LinearLayout rootLayout, ProgressBar tipProgressBar) {
        super(rootView, 0, bindingComponent);
        this.remoteTextView = remoteTextView;
        this.rootLayout = rootLayout;
        this.tipProgressBar = tipProgressBar;
    }
}
