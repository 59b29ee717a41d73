/*
 * Holds typed references to the views of a content screen: a horizontal grid, a RecyclerView, a
 * cover image, a title, a container, a divider and the root layout, plus the included
 * RemoteTipBinding header. Subclasses such as HomeFragmentBinding map the views and pass them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RemoteTipBinding;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public abstract class ContentLayoutBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;
    
    public final TvSelectedHorizontalGridView gridView;
    /**
     * A nested binding, not a view. Its invalidation, execution and lifecycle owner follow this
     * binding only where a subclass forwards them, as HomeFragmentBinding does.
     */
    public final RemoteTipBinding header;
    public final LinearLayout container;
    public final ImageView coverImage;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final View divider;
    public final ConstraintLayout rootLayout;

    /**
     * The parameter order differs from the field order, with rootLayout first, so a subclass must
     * pass its views to match.
     */
    public ContentLayoutBinding(final DataBindingComponent bindingComponent, final View view, final ConstraintLayout rootLayout, final TvSelectedHorizontalGridView gridView, final RemoteTipBinding header, final LinearLayout container, final ImageView coverImage, final TextView titleView, final RecyclerView recyclerView, final View divider) {
        super(view, 1, bindingComponent);
        this.rootLayout = rootLayout;
        this.gridView = gridView;
        this.header = header;
        this.container = container;
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }
}
