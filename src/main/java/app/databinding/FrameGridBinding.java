package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.g_2;
import androidx.databinding.y_2;

import com.tv.libflow.widget.TvSelectedHorizontalGridView;

/**
 * Base for a layout with two frames, a grid and an included EmptyStateBinding.
 */
public abstract class FrameGridBinding extends y_2 {

    public static final int LAYOUT_ID = 0;
    
    public final FrameLayout topContainer;
    public final FrameLayout bottomContainer;
    public final TvSelectedHorizontalGridView gridView;
    public final EmptyStateBinding itemBinding;
    public final TextView titleView;

    public FrameGridBinding(final g_2 bindingComponent, final View view, final FrameLayout topContainer, final FrameLayout bottomContainer, final TvSelectedHorizontalGridView gridView, final EmptyStateBinding itemBinding, final TextView titleView) {
        // One observed local field, id 0, which WeatherCardBinding.n handles for itemBinding.
        super(view, 1, bindingComponent);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.gridView = gridView;
        this.itemBinding = itemBinding;
        this.titleView = titleView;
    }
    
}
