/*
 * Sets a TextView's text only when the new value differs, skipping the setText call and the layout
 * work it can trigger when the text is equal.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public final class TextViewUtils {
    public static void setTextIfChanged(TextView textView, CharSequence charSequence) {
        boolean changed;
        CharSequence text = textView.getText();
        // The same instance, or null new text against empty current text, counts as unchanged.
        if (charSequence != text && (charSequence != null || text.length() != 0)) {
            // Spanned values are compared with equals rather than character by character.
            if (charSequence instanceof Spanned) {
                if (!charSequence.equals(text)) {
                    textView.setText(charSequence);
                }
            } else {
                boolean newIsNull = charSequence == null;
                boolean oldIsNull = text == null;
                // For plain text, a difference in nullness means changed; otherwise a length
                // mismatch goes straight to setText and equal lengths are compared char by char.
                if (newIsNull == oldIsNull) {
                    if (charSequence != null) {
                        int length = charSequence.length();
                        if (length == text.length()) {
                            int i = 0;
                            // The loop stops at the first differing char; "abc" against "abd" sets
                            // changed at index 2.
                            while (true) {
                                if (i >= length) {
                                    changed = false;
                                    break;
                                } else if (charSequence.charAt(i) != text.charAt(i)) {
                                    changed = true;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            if (!changed) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
                textView.setText(charSequence);
            }
        }
    }
}
