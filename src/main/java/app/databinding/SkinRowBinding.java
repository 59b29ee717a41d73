package app.databinding;

import android.view.View;
import android.widget.CheckBox;

/**
 * The remove overlay included in a skin item (layout_skin_remove): its root, the frame shown
 * while the item has focus and the check box that removes the skin. Nothing is bound.
 */
public final class SkinRowBinding extends SimpleDataBinding {
    public final View focusFrame;
    public final CheckBox checkBox;

    public SkinRowBinding(View root) {
        super(root);
        focusFrame = root.findViewById(com.garlatia.tvhome.R.id.focusFrame);
        checkBox = root.findViewById(com.garlatia.tvhome.R.id.checkBox);
        root.setTag(null);
    }
}
