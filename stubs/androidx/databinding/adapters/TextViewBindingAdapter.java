/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (AndroidX data-binding adapters,
 * served by no registry here): the text binding that generated bindings call.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same plain characters (keeps the cursor). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = text == null ? "" : text;
        if (!(shown instanceof Spanned) && TextUtils.equals(shown, view.getText())) {
            return;
        }
        view.setText(text);
    }
}
