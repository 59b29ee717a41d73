/*
 * Runnable that asks an EditText to take focus when it runs; both mode branches do the same.
 */
package app.appmanager.adapter;

import android.view.View;
import android.widget.EditText;

public final class FocusRequestRunnable implements Runnable {

    public final int mode;
    public final EditText editText;

    public FocusRequestRunnable(EditText editText, int i) {
        this.mode = i;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.editText;
        switch (mode) {
            case 0:
                {
                    // The boolean result of requestFocus is ignored, so a field that is hidden or
                    // cannot take focus fails without notice.
                    view.requestFocus();
                    return;
                }
            default:
                {
                    view.requestFocus();
                    return;
                }
        }
    }
}
