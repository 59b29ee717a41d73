package app.ui3;

import app.databinding.HomeBinding;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/* Clears the image and relaunches the loading job whenever the view is laid out. */
public final class ImageReloadListener implements View.OnLayoutChangeListener {

    public final GridPromoteViewHolder holder;
    public final PromoteAdapter config;

    public ImageReloadListener(GridPromoteViewHolder holder, PromoteAdapter config) {
        super();
        this.holder = holder;
        this.config = config;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft,
                                     int oldTop,
                                     int oldRight,
                                     int oldBottom) {
        // Whatever job the holder holds is cancelled first, before the image is cleared and a new
        // PromoteBlurJob replaces it. Only the latest job stays referenced.
        Job job = holder.job;
        if (job != null) {
            job.cancel(null);
        }
        ( (HomeBinding) holder.binding )
                .imageView.setImageBitmap(null);

        final PromoteAdapter config = this.config;
        // Runs on every layout pass, even when the bounds are unchanged, because the old
        // coordinates are never compared.
        holder.job = BuildersKt.launch(
                config.getLifecycleScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                new PromoteBlurJob(holder, config, null));
    }
}
