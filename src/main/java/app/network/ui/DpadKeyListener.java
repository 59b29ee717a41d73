/*
 * Consumes key-down events (action 0) for the four D-pad arrows, codes 19 to 22; other events pass
 * on.
 */
package app.network.ui;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener
{
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        return keyEvent.getAction() == 0 && (keyCode == 22 || keyCode == 21 || keyCode == 20 || keyCode == 19);
    }
}
