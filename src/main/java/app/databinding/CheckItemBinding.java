/*
 * Declares the checkbox, icon, title and checked state shared by checkbox item bindings. inflate()
 * goes through DataBindingUtil for item_check_frame, and the cast assumes the class generated for
 * that layout extends this one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.garlatia.tvhome.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CheckItemBinding extends ViewDataBinding {
  public static final int UNSET=0;
  public final CheckBox checkBox;

  public final ImageView icon;

  public final TextView title;

  /**
   * Plain field read only during a pass; assigning it alone requests no rebind.
   */
  public boolean checked;

  public CheckItemBinding(DataBindingComponent _bindingComponent, View _root,
      CheckBox checkBox, ImageView icon, TextView title) {
    super(_root, 0, _bindingComponent);
    this.checkBox = checkBox;
    this.icon = icon;
    this.title = title;
  }

    public static CheckItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CheckItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_check_frame, root, attachToRoot);
    }
}
