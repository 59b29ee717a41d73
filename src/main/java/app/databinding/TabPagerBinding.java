/*
 * Holds a tabbed pager layout's views: two ViewPagers, a horizontal grid and an image view. It has
 * no bindable variables. The constructor takes them in the order left pager, grid, image, right
 * pager, which differs from the order the fields are declared in, so subclasses must pass them by
 * that position. inflate() gets the concrete binding for R.layout.fragment_weather from
 * DataBindingUtil and casts it.
 */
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

    public TabPagerBinding(DataBindingComponent component, View root, ViewPager leftPager, TvSelectedHorizontalGridView gridList, ImageView logoImage, ViewPager rightPager) {
        super(root, 0, component);
        this.leftPager = leftPager;
        this.gridList = gridList;
        this.logoImage = logoImage;
        this.rightPager = rightPager;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TabPagerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_weather, root, attachToRoot);
    }
}
