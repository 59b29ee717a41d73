package tv.ui.keys;

import android.view.View;

/**
 * Single-method callback taking a key code and a view, returning a boolean.
 */
public interface OnKeyListener {
    boolean onKey(int keyCode, View view);
}
