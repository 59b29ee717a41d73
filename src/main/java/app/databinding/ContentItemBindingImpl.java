package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.R;

/**
 * The item operation overlay (layout dialog_operation): selected, highlighted and enabled show the
 * first, second and third button; the vertical copy (titleText) shows the name and subIcon, the
 * horizontal copy (headerRow) the name and icon, both falling back to the subtitle's picture.
 * Callers set the plain fields too, so every pass shows the fields' current values.
 */
public final class ContentItemBindingImpl extends ContentItemBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(3, new String[]{"layout_app_info"}, new int[]{4}, new int[]{R.layout.layout_app_info});
        INCLUDES.setIncludes(5, new String[]{"layout_app_info_horizontal"}, new int[]{6},
                new int[]{R.layout.layout_app_info_horizontal});
    }

    private boolean dirty = true;

    public ContentItemBindingImpl(View view) {
        this(view, mapBindings(view, 14, INCLUDES, null));
    }

    // Slots: 0 root, 1 content, 2 detail, 3 and 4 vertical copy, 5 and 6 horizontal copy,
    // 7 panel, 8 arrow, 9 button column, 10 to 12 buttons, 13 shadow. No preview card is included.
    private ContentItemBindingImpl(View view, Object[] views) {
        super(null, view, (ConstraintLayout) views[0], (ConstraintLayout) views[1], null,
                (LinearLayout) views[9], (ImageTextBinding3) views[6], (ImageTextBinding3) views[4],
                (TextView) views[11], (TextView) views[10], (View) views[12], (View) views[13],
                (View) views[3], (View) views[5], (LinearLayout) views[7], (View) views[2], (View) views[8]);
        for (Object slot : views) {
            if (slot instanceof View) {
                ((View) slot).setTag(null);
            }
        }
        setContainedBinding(this.headerRow);
        setContainedBinding(this.titleText);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setSelected(boolean selected) { this.selected = selected; invalidateAll(); }

    @Override
    public void setEnabled(boolean enabled) { this.enabled = enabled; invalidateAll(); }

    @Override
    public void setHighlighted(boolean highlighted) { this.highlighted = highlighted; invalidateAll(); }

    @Override
    public void setName(String name) { this.name = name; invalidateAll(); }

    @Override
    public void setIcon(Drawable icon) { this.icon = icon; invalidateAll(); }

    @Override
    public void setSubIcon(Drawable subIcon) { this.subIcon = subIcon; invalidateAll(); }

    @Override
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; invalidateAll(); }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        return headerRow.hasPendingBindings() || titleText.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        tagText.setVisibility(selected ? View.VISIBLE : View.GONE);
        summaryText.setVisibility(highlighted ? View.VISIBLE : View.GONE);
        divider.setVisibility(enabled ? View.VISIBLE : View.GONE);
        titleText.setName(name);
        titleText.setIcon(subIcon);
        titleText.setLabel(subtitle);
        headerRow.setName(name);
        headerRow.setIcon(icon);
        headerRow.setLabel(subtitle);
        executeBindingsOn(titleText);
        executeBindingsOn(headerRow);
    }
}
