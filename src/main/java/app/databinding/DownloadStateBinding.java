/*
 * Drives a download indicator made of idle, done and error icons and a CircleProgressView. Setters
 * record a value and a dirty bit (1 progress, 2 state, 4 showProgress) and request a rebind, and
 * invalidateAll() sets bit 8. executeBindings() consumes the bits and touches only the affected
 * views: one icon chosen by state, the progress view's visibility from showProgress, and its value
 * from progress. AppInfoBinding2 holds one of these and feeds it through the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.white.progressview.CircleProgressView;

public final class DownloadStateBinding extends ViewDataBinding {
    public final ImageView idleIcon;
    public final ImageView doneIcon;
    public final ImageView errorIcon;
    public final CircleProgressView progressView;
    public long dirtyFlags;

    public int progress;
    public int state;
    public boolean showProgress;

    public DownloadStateBinding(final View[] versions) {
        super(versions[0], 0, null);
        // Slot 0 is errorIcon, 1 doneIcon, 2 idleIcon and 3 progressView.
        final Object[] components = mapBindings(versions, 4, null);
        this.progressView = (CircleProgressView) components[3];
        this.idleIcon = (ImageView) components[2];
        this.doneIcon = (ImageView) components[1];
        this.errorIcon = (ImageView) components[0];
        // All bits set so hasPendingBindings() stays true until invalidateAll() leaves just the full-rebind bit.
        this.dirtyFlags = -1L;
        this.progressView.setTag((Object) null);
        this.idleIcon.setTag((Object) null);
        this.doneIcon.setTag(null);
        this.errorIcon.setTag(null);
        this.setRootTag(versions);
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        // Nothing is observed, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final int progress = this.progress;
        final int state = this.state;
        final boolean showProgress = this.showProgress;
        final long stateChanged = dirtyFlags & 0xAL;
        int progressVisibility = 0;
        int idleVisibility;
        int errorVisibility;
        int doneVisibility;
        if (stateChanged != 0L) {
            // Only states 2, 1 and 7 show an icon (idle, error and done, respectively). Example:
            // setState(7) sets bit 2, so doneIcon gets 0 (VISIBLE) while idleIcon and errorIcon
            // get 8 (GONE).
            final boolean showIdle = state == 2;
            final boolean showError = state == 1;
            final boolean showDone = state == 7;
            if (stateChanged != 0L) {
                dirtyFlags |= showIdle ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0xAL) != 0x0L) {
                dirtyFlags |= showError ? 128L : 64L;
            }
            if ((dirtyFlags & 0xAL) != 0x0L) {
                dirtyFlags |= showDone ? 512L : 256L;
            }
            idleVisibility = showIdle ? 0 : 8;
            errorVisibility = showError ? 0 : 8;
            if (!showDone) {
                doneVisibility = 8;
            } else {
                doneVisibility = 0;
            }
        } else {
            // Safe defaults only in the sense that they are never used: without bit 2 or 8 the
            // icon visibility block below is skipped.
            idleVisibility = 0;
            errorVisibility = 0;
            doneVisibility = 0;
        }
        // Bits 4 and 8 select recomputing the visibility, so a progress-only update leaves it as
        // it was.
        final long showProgressChanged = dirtyFlags & 0xCL;
        if (showProgressChanged != 0L) {
            if (showProgressChanged != 0L) {
                dirtyFlags |= showProgress ? 32L : 16L;
            }
            progressVisibility = showProgress ? 0 : 8;
        }
        if ((dirtyFlags & 0x9L) != 0x0L) {
            // The value is written on bit 1 or a full rebind, even while the progress view is
            // hidden.
            this.progressView.setProgress(progress);
        }
        if ((0xCL & dirtyFlags) != 0x0L) {
            this.progressView.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xAL) != 0x0L) {
            this.idleIcon.setVisibility(idleVisibility);
            this.doneIcon.setVisibility(doneVisibility);
            this.errorIcon.setVisibility(errorVisibility);
        }
    }

    /**
     * AppInfoBinding2 calls this with 7 on every full rebind.
     */
    public final void setState(final int state) {
        this.state = state;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }

    public final void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(20);
        this.requestRebind();
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(58);
        this.requestRebind();
    }

}
