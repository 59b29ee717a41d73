package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tv.libflow.widget.TvSelectedHorizontalGridView;

public abstract class TabPagerBinding extends ViewDataBinding {

    public static final int ZERO;
    public final ViewPager leftPager;
    public final ImageView logoImage;
    public final TvSelectedHorizontalGridView gridList;
    public final ViewPager rightPager;

    static {
        ZERO = 0;
    }

    /**
     * The second argument becomes gridList and the third becomes logoImage, whatever the parameter
     * names say. Subclasses must pass them in that order.
     */
    public TabPagerBinding(DataBindingComponent component, View root, ViewPager leftPager, TvSelectedHorizontalGridView leftShadow, ImageView imageView3, ViewPager rightPager) {
        super(root, 0, component);
        this.leftPager = leftPager;
        this.gridList = leftShadow;
        this.logoImage = imageView3;
        this.rightPager = rightPager;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TabPagerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_weather, root, attachToRoot);
    }
}
