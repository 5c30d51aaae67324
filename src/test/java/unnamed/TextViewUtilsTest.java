/*
 * Tests setTextIfChanged using a TextView that counts its setText(CharSequence, BufferType) calls.
 * Each test reads the count after construction as a baseline, so calls made while the view is
 * built are not counted. The expected count shows whether the helper treated the new text as
 * changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewUtilsTest {
    /** A TextView that counts its setText calls. */
    static class CountingTextView extends TextView {
        /**
         * The one-argument setText reaches this override too, so every text change passes through
         * here.
         */
        int sets;

        CountingTextView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            sets++;
            super.setText(text, type);
        }
    }

    @Test
    public void setsOnlyChangedText() {
        CountingTextView view = new CountingTextView();
        int before = view.sets;
        TextViewUtils.setTextIfChanged(view, "Install");
        assertEquals("Install", view.getText().toString());
        // A StringBuilder with the same characters counts as unchanged, so the count stays at
        // baseline plus one.
        TextViewUtils.setTextIfChanged(view, new StringBuilder("Install"));
        assertEquals(before + 1, view.sets);
        // Only the last character differs, which is enough to count as a change and make a second
        // set.
        TextViewUtils.setTextIfChanged(view, "Instal1");
        assertEquals("Instal1", view.getText().toString());
        assertEquals(before + 2, view.sets);
    }

    @Test
    public void nullAgainstEmptyIsUnchangedAndNullClearsText() {
        CountingTextView view = new CountingTextView();
        int before = view.sets;
        // Null against the view's empty text counts as unchanged, so the count stays at the
        // baseline.
        TextViewUtils.setTextIfChanged(view, null);
        assertEquals(before, view.sets);
        TextViewUtils.setTextIfChanged(view, "Open");
        // After "Open", null counts as a change; the text is cleared, making two sets in all.
        TextViewUtils.setTextIfChanged(view, null);
        assertEquals("", view.getText().toString());
        assertEquals(before + 2, view.sets);
    }

    @Test
    public void spannedTextIsComparedWithEquals() {
        CountingTextView view = new CountingTextView();
        SpannableString bold = new SpannableString("Play");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        TextViewUtils.setTextIfChanged(view, "Play");
        int before = view.sets;
        // Plain "Play" and bold "Play" have the same characters but are not equal, so this counts
        // as a change.
        TextViewUtils.setTextIfChanged(view, bold);
        assertEquals(before + 1, view.sets);
        CharSequence shown = view.getText();
        // Passing back the view's own text object is unchanged, so no set happens and the same
        // instance stays in the view.
        TextViewUtils.setTextIfChanged(view, shown);
        assertSame(shown, view.getText());
        assertEquals(before + 1, view.sets);
    }
}
