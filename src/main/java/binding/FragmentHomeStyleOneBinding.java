package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu;

/** Home style one (fragment_home_style_one): its quick menu. */
public final class FragmentHomeStyleOneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final HomeQuickMenu homeQuickMenu;

    private FragmentHomeStyleOneBinding(ConstraintLayout rootView, HomeQuickMenu homeQuickMenu) {
        this.rootView = rootView;
        this.homeQuickMenu = homeQuickMenu;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeStyleOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_home_style_one, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeStyleOneBinding bind(View root) {
        return new FragmentHomeStyleOneBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.home_quick_menu));
    }
}
