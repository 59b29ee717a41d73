/*
 * On every layout change of an item view, cancels that holder's pending image job, clears the
 * image, and starts an OperationBlurJob on the main dispatcher in the adapter's scope. The new job
 * is then stored on the holder.
 */
package app.ui2;

import app.databinding.PromoteGridBinding;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class ImageLayoutListener implements View.OnLayoutChangeListener {
  public final ContentGridView contentGridView;
  public final PromoteGridBinding binding;
  public final ItemViewHolder holder;

  public ImageLayoutListener(ItemViewHolder itemViewHolder, PromoteGridBinding itemBinding, ContentGridView contentGridView) {
    this.holder = itemViewHolder;
    this.binding = itemBinding;
    this.contentGridView = contentGridView;
  }

  @Override
  public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
    ItemViewHolder itemViewHolder = this.holder;
    // Cancelling the previous job before launching keeps a single live job per holder, since the
    // job field is overwritten below.
    Job coroutineJob = itemViewHolder.job;
    if (coroutineJob != null) {
      coroutineJob.cancel(null);
    }
    this.binding.image.setImageBitmap(null);
    itemViewHolder.job = BuildersKt.launch(this.contentGridView.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OperationBlurJob(this.binding, this.contentGridView, null));
  }
}
