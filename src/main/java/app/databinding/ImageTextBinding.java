/*
 * Declares the icon and title views shared by image-and-text bindings such as BannerItemBinding.
 * The 0 passed to super means it observes no fields, and inflate() never attaches the result to
 * the parent, leaving that to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  public ImageTextBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon, TextView title) {
    super(_root, 0, _bindingComponent);
    this.icon = icon;
    this.title = title;
  }

  public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup root) {
    return (ImageTextBinding) DataBindingUtil.inflate(inflater, 2131624000, root, false);
  }
}
