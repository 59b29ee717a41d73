package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.widget.NoBreakStyleTextView;

/**
 * Six fixed views and no bound variables; every field is set once in the constructor.
 */
public abstract class TextGridBinding extends ViewDataBinding {
  public static final int NO_ID=0;
  public final TextView titleText;

  public final ImageView iconView;

  /**
   * The layout's view for nameView must be a NoBreakStyleTextView to match this field type.
   */
  public final NoBreakStyleTextView nameView;

  public final TextView sizeText;

  public final TextView dateText;

  public final TextView countText;

  public TextGridBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, ImageView iconView, NoBreakStyleTextView nameView, TextView sizeText,
      TextView dateText, TextView countText) {
    super(_root, 0, _bindingComponent);
    this.titleText = titleText;
    this.iconView = iconView;
    this.nameView = nameView;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.countText = countText;
  }
}
