package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu;

/** Home style two (fragment_home_style_two): its quick menu. */
public final class FragmentHomeStyleTwoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HomeQuickMenu homeQuickMenu;

    private FragmentHomeStyleTwoBinding(ConstraintLayout rootView, HomeQuickMenu homeQuickMenu) {
        this.rootView = rootView;
        this.homeQuickMenu = homeQuickMenu;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeStyleTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_home_style_two, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeStyleTwoBinding bind(View root) {
        return new FragmentHomeStyleTwoBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.home_quick_menu));
    }
}
