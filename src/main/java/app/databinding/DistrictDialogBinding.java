/*
 * Holds the district picker's root and the background views of its three columns. inflate creates
 * the layout unattached, adds it to parent only when attach is true, and passes it to bind. bind
 * casts the root to ConstraintLayout and finds each background by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatia.tvhome.R;

/** The district picker (dialog_district): the backgrounds of its province, city and district columns. */
public final class DistrictDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View viewProvinceBg;
    public final View viewCityBg;
    public final View viewDistrictBg;

    private DistrictDialogBinding(ConstraintLayout rootView, View viewProvinceBg, View viewCityBg, View viewDistrictBg) {
        this.rootView = rootView;
        this.viewProvinceBg = viewProvinceBg;
        this.viewCityBg = viewCityBg;
        this.viewDistrictBg = viewDistrictBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DistrictDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot false makes inflate return the layout root itself, which bind casts. A null
        // parent with attach true fails at addView.
        View root = inflater.inflate(R.layout.dialog_district, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DistrictDialogBinding bind(View root) {
        // A missing id leaves that field null instead of failing here.
        return new DistrictDialogBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.view_province_bg),
                ViewBindings.findChildViewById(root, R.id.view_city_bg),
                ViewBindings.findChildViewById(root, R.id.view_district_bg));
    }
}
