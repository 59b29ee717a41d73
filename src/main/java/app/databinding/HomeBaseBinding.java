package app.databinding;

import android.view.View;

import androidx.databinding.g_2;
import androidx.databinding.y_2;
import androidx.viewpager2.widget.ViewPager2;

import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation;
import com.tv.base.widget.EventConstraintLayout;

/**
 * Shared base for home layouts. It holds the root container, blur image and pager, each assigned
 * once in the constructor.
 */
public abstract class HomeBaseBinding extends y_2 {

    public static final int ZERO;
    public final HomeGlideBlurImgAnimation blurImage;
    public final EventConstraintLayout rootContainer;
    public final ViewPager2 viewPager;

    static {
        ZERO = 0;
    }

    public HomeBaseBinding(g_2 _bindingComponent, View _root, EventConstraintLayout rootContainer, HomeGlideBlurImgAnimation blurImage, ViewPager2 viewPager) {
        super(_root, 0, _bindingComponent);
        this.rootContainer = rootContainer;
        this.blurImage = blurImage;
        this.viewPager = viewPager;
    }
}
