/*
 * Holds the settings screen's root frame and its two inner frames, found by id when inflate builds
 * the layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/**
 * The settings screen (activity_main_setting): settingContent holds the pages, which go into
 * containerNav. A dialog over the screen fades settingContent (also read as contentLayout).
 */
public final class MainSettingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout settingContent;
    public final FrameLayout containerNav;

    private MainSettingBinding(FrameLayout rootView, FrameLayout settingContent, FrameLayout containerNav) {
        this.rootView = rootView;
        this.settingContent = settingContent;
        this.containerNav = containerNav;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Returns the same FrameLayout object as settingContent, not a separate view.
     */
    public FrameLayout getContentLayout() {
        return settingContent;
    }

    /**
     * Inflated with no parent and never attached, so the root's XML size is not applied until the
     * view is given a parent; the cast expects the layout's root to be a FrameLayout.
     */
    public static MainSettingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main_setting, null, false);
        return new MainSettingBinding((FrameLayout) root,
                ViewBindings.findChildViewById(root, R.id.setting_content),
                ViewBindings.findChildViewById(root, R.id.container_nav));
    }
}
