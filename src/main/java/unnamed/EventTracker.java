package unnamed;

import android.util.Log;

/**
 * The app's event log: each event is written to the log under the tag "EventTracker".
 */
public final class EventTracker {
    static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void sendEvent(String category, String action) {
        Log.i(TAG, "event " + category + " " + action);
    }

    public static void sendDiagnosticEvent(String category, String action) {
        Log.w(TAG, "diagnostic " + category + " " + action);
    }
}
