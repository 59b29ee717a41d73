/*
 * Base for StorageDetailBinding: it keeps a button, a progress bar, six text views, a container
 * and four StatusRowBinding instances for included rows, all assigned once in the constructor. It
 * declares no variables or setters; the subclass writes the rows and footer during
 * executeBindings().
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding2 extends ViewDataBinding {
  public static final int NO_ID=0;
  public final Button actionButton;

  public final ConstraintLayout rootLayout;

  /**
   * StorageDetailBinding passes these rows out of include order (rowOne from slot 5, rowTwo from
   * slot 3, rowThree from 6, rowFour from 4), so the field names don't follow their position in
   * the layout.
   */
  public final StatusRowBinding rowOne;

  public final StatusRowBinding rowTwo;

  public final StatusRowBinding rowThree;

  public final StatusRowBinding rowFour;

  public final LinearLayout container;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView statusText;

  public final TextView sizeText;

  public final TextView footerText;

  public DetailBinding2(DataBindingComponent _bindingComponent, View _root,
      Button actionButton, ConstraintLayout rootLayout, StatusRowBinding rowOne,
      StatusRowBinding rowTwo, StatusRowBinding rowThree, StatusRowBinding rowFour,
      LinearLayout container, ProgressBar progressBar, TextView titleText, TextView subtitleText,
      TextView valueText, TextView statusText, TextView sizeText, TextView footerText) {
    // The 4 matches the local field ids 0 to 3 that StorageDetailBinding.onFieldChange() switches on.
    super(_root, 4, _bindingComponent);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.container = container;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.sizeText = sizeText;
    this.footerText = footerText;
  }
}
