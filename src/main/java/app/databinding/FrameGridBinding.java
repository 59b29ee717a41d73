/*
 * Holds the views of the city tab layout: top and bottom frames, a horizontal grid, a title and
 * the included EmptyStateBinding. inflate() builds it from R.layout.fragment_city_tab, and
 * WeatherCardBinding is a subclass that maps these views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public abstract class FrameGridBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;
    
    public final FrameLayout topContainer;
    public final FrameLayout bottomContainer;
    public final TvSelectedHorizontalGridView gridView;
    /**
     * A nested binding whose updates run from the subclass's executeBindings(), as in
     * WeatherCardBinding.
     */
    public final EmptyStateBinding itemBinding;
    public final TextView titleView;

    public FrameGridBinding(final DataBindingComponent bindingComponent, final View view, final FrameLayout topContainer, final FrameLayout bottomContainer, final TvSelectedHorizontalGridView gridView, final EmptyStateBinding itemBinding, final TextView titleView) {
        super(view, 1, bindingComponent);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.gridView = gridView;
        this.itemBinding = itemBinding;
        this.titleView = titleView;
    }
    

    /** The city grid, under the name the city tab's listeners use. */
    public TvSelectedHorizontalGridView getViewPager() {
        return gridView;
    }

    public static FrameGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast succeeds only if the binding DataBindingUtil creates for this layout extends
        // FrameGridBinding; otherwise it throws ClassCastException.
        return (FrameGridBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_city_tab, root, attachToRoot);
    }
}
