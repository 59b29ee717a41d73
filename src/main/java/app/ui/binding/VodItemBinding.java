/*
 * Abstract data binding base for an item card. It holds a ConstraintLayout, two ImageViews, three
 * included child bindings for episode, icon and title, and the BaseItemInfo being shown.
 * Subclasses implement bindItem to take a new item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tormevex.base.data.search.BaseItemInfo;

public abstract class VodItemBinding extends ViewDataBinding {

    public final ConstraintLayout titleLayout;

    public final ImageView iconView;

    public final ImageView cornerView;

    public final ItemScoreBinding episodeBinding;

    public final IconBinding iconBinding;

    public final TitleBinding titleBinding;

    public BaseItemInfo itemInfo;

    public VodItemBinding(DataBindingComponent bindingComponent, View rootView,
            ConstraintLayout titleLayout,
            ImageView iconView, ImageView cornerView, ItemScoreBinding episodeBinding,
            IconBinding iconBinding, TitleBinding titleBinding) {
        // 3 is the number of observable local fields, matching the three child bindings that the
        // subclass watches in onFieldChange.
        super(rootView, 3, bindingComponent);
        this.titleLayout = titleLayout;
        this.iconView = iconView;
        this.cornerView = cornerView;
        this.episodeBinding = episodeBinding;
        this.iconBinding = iconBinding;
        this.titleBinding = titleBinding;
    }

    public abstract void bindItem(BaseItemInfo itemInfo);
}
