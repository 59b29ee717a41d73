/*
 * Makes the keyboard's done action, id 6, on the password form press the confirm button and
 * consume the event; any other action returns false so default handling runs.
 */
package app.network.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.databinding.WifiPasswordBinding;

public final class EditorActionListener implements TextView.OnEditorActionListener {
	public final WifiPasswordBinding searchField;
	
	public EditorActionListener(WifiPasswordBinding searchBinding) {
		this.searchField = searchBinding;
	}
	
	public final boolean onEditorAction(final TextView textView, final int useSystemFont, final KeyEvent keyEvent) {
		if (useSystemFont == 6) {
			this.searchField.confirmButton.performClick();
			return true;
		}
		return false;
	}
}
