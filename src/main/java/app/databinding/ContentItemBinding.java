/*
 * Holds the views of the dialog_operation layout and the item state that subclasses bind into
 * them. previewRow, headerRow and titleText are bindings of included layouts, and the remaining
 * fields are plain views. The state fields name, icon, subtitle, subIcon, selected, enabled and
 * highlighted each have an abstract setter that the concrete subclass implements.
 */
package app.databinding;

import com.garlatia.tvhome.R;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ContentItemBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  /**
   * previewRow, headerRow and titleText are nested bindings rather than views; reach their views
   * through those bindings' own fields.
   */
  public final AppCardBinding previewRow;

  public final LinearLayout footerLayout;

  public final ImageTextBinding3 headerRow;

  public final ImageTextBinding3 titleText;

  public final TextView summaryText;

  public final TextView tagText;

  public final View divider;

  public final View shadow;

  /**
   * The enlarged copy of the item: flContainer holds titleText (vertical item), flContainerHorizontal
   * holds headerRow (horizontal item); flOperation is the operation panel placed beside it, arrow
   * its pointer, and detailContainer the copy's clickable frame.
   */
  public final View flContainer;

  public final View flContainerHorizontal;

  public final LinearLayout flOperation;

  public final View detailContainer;

  public final View arrow;

  /**
   * Each of these seven fields has an abstract setter below, and that setter's implementation
   * decides whether assigning the value marks anything dirty or requests a rebind.
   */
  public String name;

  public Drawable icon;

  public String subtitle;

  public Drawable subIcon;

  public boolean selected;

  public boolean enabled;

  public boolean highlighted;

  public ContentItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, AppCardBinding previewRow,
      LinearLayout footerLayout, ImageTextBinding3 headerRow, ImageTextBinding3 titleText,
      TextView summaryText, TextView tagText, View divider, View shadow, View flContainer,
      View flContainerHorizontal, LinearLayout flOperation, View detailContainer, View arrow) {
    // The 2 is the number of local field ids a subclass can receive in onFieldChange().
    super(_root, 2, _bindingComponent);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.previewRow = previewRow;
    this.footerLayout = footerLayout;
    this.headerRow = headerRow;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.tagText = tagText;
    this.divider = divider;
    this.shadow = shadow;
    this.flContainer = flContainer;
    this.flContainerHorizontal = flContainerHorizontal;
    this.flOperation = flOperation;
    this.detailContainer = detailContainer;
    this.arrow = arrow;
  }

  public static ContentItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // attachToRoot is fixed to false, so the caller must add the returned root view to a parent
    // itself.
    return (ContentItemBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_operation, root, false);
  }

  public abstract void setSelected(boolean selected);

  public abstract void setEnabled(boolean enabled);

  public abstract void setHighlighted(boolean highlighted);

  public abstract void setName(String name);

  public abstract void setIcon(Drawable icon);

  public abstract void setSubIcon(Drawable subIcon);

  public abstract void setSubtitle(String subtitle);
}
