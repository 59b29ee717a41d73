/*
 * Base for a curated item row: it holds the included PreviewRowBinding and the info, index and
 * selected values that a subclass such as AppInfoBinding2 reads in executeBindings().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.ui.home.SubCuratedInfo;

public abstract class CuratedItemBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;
    
    public final PreviewRowBinding contentBinding;
    public SubCuratedInfo info;
    public int index;
    public boolean selected;

    public CuratedItemBinding(final DataBindingComponent bindingComponent, final View view, final PreviewRowBinding contentBinding) {
        super(view, 1, bindingComponent);
        this.contentBinding = contentBinding;
    }

    public static CuratedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast holds only if the binding DataBindingUtil creates for R.layout.item_curated_app
        // extends this class; otherwise it throws ClassCastException.
        return (CuratedItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_curated_app, root, attachToRoot);
    }
}
