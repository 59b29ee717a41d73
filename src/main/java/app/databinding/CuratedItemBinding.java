package app.databinding;

import android.view.View;

import androidx.databinding.g_2;
import androidx.databinding.y_2;

import com.garlatia.tvhome.ui.home.SubCuratedInfo;

/**
 * AppInfoBinding2.d reads info, index and selected and pushes them into its included bindings.
 */
public abstract class CuratedItemBinding extends y_2 {

    public static final int LAYOUT_ID = 0;
    
    public final PreviewRowBinding contentBinding;
    public SubCuratedInfo info;
    public int index;
    public boolean selected;

    public CuratedItemBinding(final g_2 bindingComponent, final View view, final PreviewRowBinding contentBinding) {
        super(view, 1, bindingComponent);
        this.contentBinding = contentBinding;
    }

}
