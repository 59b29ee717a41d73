/*
 * Holds the home screen's data-binding views: the root EventConstraintLayout, the blur image view
 * and a ViewPager2. The subclass constructor passes these in, and no variables are bound.
 * inflate() takes only an inflater and inflates R.layout.activity_home with no parent and no
 * attachment, so the caller has to place the returned root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation;
import com.tv.base.widget.EventConstraintLayout;

public abstract class HomeBaseBinding extends ViewDataBinding {

    public static final int ZERO;
    public final HomeGlideBlurImgAnimation blurImage;
    public final EventConstraintLayout rootContainer;
    public final ViewPager2 viewPager;

    static {
        ZERO = 0;
    }

    public HomeBaseBinding(DataBindingComponent _bindingComponent, View _root, EventConstraintLayout rootContainer, HomeGlideBlurImgAnimation blurImage, ViewPager2 viewPager) {
        super(_root, 0, _bindingComponent);
        this.rootContainer = rootContainer;
        this.blurImage = blurImage;
        this.viewPager = viewPager;
    }

    public static HomeBaseBinding inflate(LayoutInflater inflater) {
        return (HomeBaseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false);
    }
}
