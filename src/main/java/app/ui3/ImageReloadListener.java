package app.ui3;

import app.databinding.HomeBinding;

import android.view.View;

import c5.J_2;
import c5.W_2;
import c5.o0_2;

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
        // Whatever job the holder holds first gets a(null), before the image is cleared and a new
        // PromoteBlurJob replaces it. Only the latest job stays referenced.
        o0_2 job = holder.job;
        if (job != null) {
            job.a(null);
        }
        ( (HomeBinding) holder.binding )
                .imageView.setImageBitmap(null);

        final PromoteAdapter config = this.config;
        // Runs on every layout pass, even when the bounds are unchanged, because the old
        // coordinates are never compared.
        holder.job = W_2.j(
                config.lifecycleScope, J_2.b, null,
                new PromoteBlurJob(holder, config, null), 2);
    }
}
