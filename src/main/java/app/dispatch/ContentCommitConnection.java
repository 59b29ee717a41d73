/*
 * Intercepts content that an input method commits, such as images, and offers it to an
 * ActionHandler before the wrapped connection. The handler receives the platform info wrapped in a
 * CompatWrapper, or null when no info is passed or the device is below API 25.
 */
package app.dispatch;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import compat.CompatWrapper;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ActionHandler callback;
    public ContentCommitConnection(InputConnection inputConnection, ActionHandler actionHandler) {
        super(inputConnection, false);
        this.callback = actionHandler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        CompatWrapper wrapped = null;
        if (!(inputContentInfo == null || Build.VERSION.SDK_INT < 25)) {
            wrapped = new CompatWrapper(5, new InputContentInfoImpl(inputContentInfo));
        }
        // Short-circuit: the wrapped connection only sees the commit when the handler returns
        // false.
        return this.callback.commitContent(wrapped, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}
