// Stand-in for the data-binding runtime library (android.databinding.adapters 3.x, not served at this API).
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** The {@code android:text} binding. */
public class TextViewBindingAdapter {
    /** Sets the text unless it already shows the same characters (keeps the cursor and spans). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
