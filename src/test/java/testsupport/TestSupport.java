package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** What the tests and starts share: waiting for background work, and finding views. */
public final class TestSupport {
    public interface Condition {
        boolean holds() throws Exception;
    }

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds, for at most millis. */
    public static boolean waitFor(long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return condition.holds();
    }

    /** Runs the main looper and the background work for millis. */
    public static void settle(long millis) throws Exception {
        waitFor(millis, new Condition() {
            @Override
            public boolean holds() {
                return false;
            }
        });
    }

    /** The first view, depth first, of the type (with a click listener, when clickable). */
    public static <T extends View> T find(View view, Class<T> type, boolean clickable) {
        if (type.isInstance(view) && (!clickable || view.hasOnClickListeners())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the view and of its children, in order. */
    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
