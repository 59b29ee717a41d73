/*
 * Read access to committed keyboard content: its URIs, description, permission request and the
 * wrapped platform object.
 */
package app.dispatch;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoProvider {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getUnwrapped();

    void requestPermission();
}
