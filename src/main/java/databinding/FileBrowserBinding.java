package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.filemanager.model.DeviceInfo;
import com.tv.libflow.widget.TvSelectedHorizontalGridView;

/**
 * The file browser (activity_file_browser): the row of tabs [gridView] over the pager of file
 * lists, for the storage volume [deviceInfo].
 */
public final class FileBrowserBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TvSelectedHorizontalGridView gridView;
    public final ViewPager2 pager;
    private DeviceInfo deviceInfo;

    private FileBrowserBinding(FrameLayout rootView, TvSelectedHorizontalGridView gridView, ViewPager2 pager) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.pager = pager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static FileBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_file_browser, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileBrowserBinding bind(View root) {
        return new FileBrowserBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.gridView),
                ViewBindings.findChildViewById(root, R.id.pager));
    }
}
