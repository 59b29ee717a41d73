package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The removal hint included in a city tab (layout_weather_remove): its remove-city button. Nothing is bound.
 */
public final class EmptyStateBinding extends SimpleDataBinding {
    public final TextView cityButton;

    public EmptyStateBinding(View root) {
        super(root);
        cityButton = root.findViewById(com.garlatia.tvhome.R.id.cityButton);
        root.setTag(null);
    }
}
