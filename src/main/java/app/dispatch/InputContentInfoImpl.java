/*
 * Adapts a platform InputContentInfo to InputContentInfoProvider by passing every call to the held
 * instance, which is either handed in or built from a content URI, a description and a link URI.
 */
package app.dispatch;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoImpl implements InputContentInfoProvider {
    public final InputContentInfo contentInfo;

    /**
     * Anything other than an InputContentInfo fails here with ClassCastException.
     */
    public InputContentInfoImpl(Object unwrapped) {
        this.contentInfo = (InputContentInfo) unwrapped;
    }

    @Override
    public final Object getUnwrapped() {
        return this.contentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return this.contentInfo.getContentUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    @Override
    public final void requestPermission() {
        this.contentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.contentInfo.getLinkUri();
    }

    public InputContentInfoImpl(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // InputContentInfo exists only from API 25, so callers have to guard this constructor by
        // SDK level.
        this.contentInfo = new InputContentInfo(uri, clipDescription, uri2);
    }
}
