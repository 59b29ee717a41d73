package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.R;

/** The file browser (activity_file_browser): the pager of file lists. */
public final class FileBrowserBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager2 pager;

    private FileBrowserBinding(FrameLayout rootView, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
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
                ViewBindings.findChildViewById(root, R.id.pager));
    }
}
