package app.appmanager.adapter;

import android.view.View;

/**
 * A view has only one focus listener, so setting this one replaces any earlier listener.
 */
public final class FocusLogListener implements View.OnFocusChangeListener {

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Nothing to do on focus change.
    }
}
