/*
 * Updates the password dialog's counter after each edit, showing a weighted length of the trimmed
 * input against the dialog's maxLength as "count/max".
 */
package app.network.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.databinding.WifiPasswordBinding;
import app.util.StringUtils;

public final class TextLengthWatcher implements TextWatcher {
	public final WifiPasswordBinding binding;
    public final WifiPasswordDialogFragment counter;
    
    public TextLengthWatcher(final WifiPasswordBinding binding, final WifiPasswordDialogFragment counter) {
        this.binding = binding;
        this.counter = counter;
    }
    
    public final void afterTextChanged(final Editable editable) {
        // Reads the text from the input field itself, not from the editable passed in, and trims
        // it first.
        final String trim = StringUtils.trim(this.binding.inputEdit.getText().toString()).toString();
        final TextView c = this.binding.countText;
        final WifiPasswordDialogFragment wifiPasswordDialogFragment = this.counter;
        wifiPasswordDialogFragment.getClass();
        final int length = trim.length();
        int n = 0;
        for (int i = 0; i < length; ++i) {
            // Characters up to U+00FF count one and all others count two; for example "ab"
            // followed by one CJK character counts 4.
            if (trim.charAt(i) < '\u00ff' || trim.charAt(i) == '\u00ff') {
                ++n;
            }
            else {
                n += 2;
            }
        }
        // Only shows the count; the input is never cut or rejected here, even when the count
        // exceeds maxLength.
        c.setText(n + "/" + wifiPasswordDialogFragment.maxLength);
    }
    
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
