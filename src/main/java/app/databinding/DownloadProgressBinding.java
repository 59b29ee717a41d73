/*
 * Shows a download's state with three icons and a CircleProgressView. Each setter stores its
 * value, sets its dirty bit (1 progress, 2 state, 4 showProgress), notifies the property change
 * and requests a rebind; invalidateAll() sets bit 8 for a full rebind. executeBindings() takes and
 * clears the bits, then updates only the views whose inputs changed. state picks which single icon
 * shows, showProgress shows or hides the progress view, and progress sets its value.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.white.progressview.CircleProgressView;

public final class DownloadProgressBinding extends ViewDataBinding {
    /**
     * The all-ones start is narrowed to bit 8 by invalidateAll() at the end of the constructor.
     */
    public long dirtyFlags = -1L;

    public int progress;
    public int state;
    public boolean showProgress;
    public final ImageView idleIcon;
    public final ImageView doneIcon;
    public final ImageView errorIcon;
    public final CircleProgressView progressView;

    public DownloadProgressBinding(final View[] versions) {
        super(versions[0], 0, null);
        // Four slots, in order: 0 errorIcon, 1 doneIcon, 2 idleIcon, 3 progressView.
        final Object[] components = mapBindings(versions, 4, null);
        progressView = (CircleProgressView) components[3];
        idleIcon = (ImageView) components[2];
        doneIcon = (ImageView) components[1];
        errorIcon = (ImageView) components[0];
        progressView.setTag((Object) null);
        idleIcon.setTag((Object) null);
        doneIcon.setTag(null);
        errorIcon.setTag(null);
        this.setRootTag(versions);
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        // No observable fields are watched, so no field change ever schedules a rebind.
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
            // State 2 shows idleIcon, 1 shows errorIcon and 7 shows doneIcon; any other value,
            // including the initial 0, hides all three. Example: setState(1) sets bit 2, so
            // errorIcon gets 0 (VISIBLE) and the other two get 8 (GONE).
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
            // These zeros are never applied, because the icon visibility calls below run only
            // under bits 2 or 8, which this branch excludes.
            idleVisibility = 0;
            errorVisibility = 0;
            doneVisibility = 0;
        }
        // Bits 4 and 8: the progress view's visibility is recomputed only when showProgress
        // changed or on a full rebind.
        final long showProgressChanged = dirtyFlags & 0xCL;
        if (showProgressChanged != 0L) {
            if (showProgressChanged != 0L) {
                dirtyFlags |= showProgress ? 32L : 16L;
            }
            progressVisibility = showProgress ? 0 : 8;
        }
        if ((dirtyFlags & 0x9L) != 0x0L) {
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
