/*
 * Holds the views of a file list screen, a vertical grid with a back icon, loading view, footer,
 * empty view and three text views, together with three bound values: a FileItem named adapter, a
 * loading flag and a FileTabInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.filemanager.model.FileTabInfo;
import com.tv.base.widget.LoadingView;
import com.tv.libflow.widget.TvSelectedVerticalGridView;

import file.browse.FileItem;

public abstract class FileListBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final ImageView backIcon;
    public final LoadingView loadingView;
    public final TvSelectedVerticalGridView gridView;
    public final LinearLayout footer;
    public final View emptyView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public FileItem adapter;
    public boolean loading;
    public FileTabInfo data;

    /**
     * Parameters come in a different order from the field declarations, with gridView and
     * emptyView first.
     */
    public FileListBinding(final DataBindingComponent bindingComponent, final View view, final TvSelectedVerticalGridView gridView, final View emptyView, final LinearLayout footer, final ImageView backIcon, final LoadingView loadingView, final TextView titleView, final TextView subtitleView, final TextView statusView) {
        super(view, 0, bindingComponent);
        this.gridView = gridView;
        this.emptyView = emptyView;
        this.footer = footer;
        this.backIcon = backIcon;
        this.loadingView = loadingView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
    }

    /**
     * Only loading has a setter to implement; adapter and data are plain fields, so assigning them
     * schedules no rebind.
     */
    public abstract void setLoading(final boolean p0);
}
