/*
 * Declares a six-view text binding, and its inflate() builds one by hand for layout_lock_notice
 * instead of through DataBindingUtil. The hand-built instance is an anonymous subclass whose
 * binding methods do nothing, so it reports no pending work and never writes to its views. Callers
 * set text and images on the views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.tvhome.R;
import com.garlatia.tvhome.widget.NoBreakStyleTextView;

public abstract class TextGridBinding extends ViewDataBinding {
  public static final int NO_ID=0;
  public final TextView titleText;

  public final ImageView iconView;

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

  /** The lock notice's QR code and its device-id lines (one for old systems, one for the rest). */
  public ImageView ivQr;

  public TextView deviceIdLow;

  public TextView tvDeviceId;

  /** Inflates the lock notice (layout_lock_notice): title in countText, subtitle in sizeText, device lines in dateText. */
  public static TextGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflated without attaching, and added to the parent separately when attach is true, so root
    // is always the layout's own root view and never the parent.
    View root = inflater.inflate(R.layout.layout_lock_notice, parent, false);
    if (attach) {
      parent.addView(root);
    }
    // titleText, iconView and nameView are passed as null, so in bindings from this method only
    // sizeText, dateText and countText are set.
    TextGridBinding binding = new TextGridBinding(null, root, null, null, null,
        root.findViewById(R.id.sizeText), root.findViewById(R.id.dateText), root.findViewById(R.id.countText)) {
      @Override
      protected void executeBindings() {
      }

      @Override
      public boolean hasPendingBindings() {
        return false;
      }

      @Override
      public void invalidateAll() {
      }

      @Override
      protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
      }
    };
    // These three views are not constructor parameters, so they are looked up after construction;
    // an id absent from the layout leaves its field null.
    binding.ivQr = root.findViewById(R.id.ivQr);
    binding.deviceIdLow = root.findViewById(R.id.deviceIdLow);
    binding.tvDeviceId = root.findViewById(R.id.tvDeviceId);
    return binding;
  }
}
