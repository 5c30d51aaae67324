/*
 * Starts native ad loads and lets at most one final outcome reach the listener per load. loadAd
 * resets callbackSent and sends the request with a NativeAdLoadCallback. The icon and cover tasks
 * then report through listener.update or notifyLoadFailed, and whichever sets callbackSent first
 * wins. A loader holds one listener field, so a new loadAd replaces it for any load still running.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class NativeAdLoader {
    /**
     * Shared by all loaders and set only when init returns without throwing, so a failed init is
     * tried again on the next initSdk call.
     */
    private static boolean initialized;
    /**
     * Reset by each loadAd; once true, later update or loadFailed calls for that load are dropped.
     */
    boolean callbackSent = false;
    boolean coverEnabled;
    Listener listener;

    public interface Listener {
        void loadFailed();

        void onClicked();

        void onShowed();

        void update(NativeAdData nativeAdData);
    }

    public static void initSdk(Context context) {
        if (!initialized) {
            try {
                com.fentalix.sdk.AppInitializer.init(context);
                initialized = true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public final void loadAd(Context context, String placementId, Listener adListener, boolean enabled) {
        // The listener is stored before the context check so that a rejected context can still be
        // reported as a failure. Each load sends its own outcome.
        listener = adListener;
        callbackSent = false;

        // Only an Activity context is accepted; anything else fails at once, before coverEnabled
        // is set or any request is made.
        if (context == null || !(context instanceof Activity)) {
            Log.e("Ads", "Altamob的context类型必须为Activity类型,sdk某种请求下点击广告时会显示loading的dialog，传递其他context类型会引起crash");
            notifyLoadFailed();
            return;
        }

        coverEnabled = enabled;
        com.fentalix.sdk.AdLoader request = new com.fentalix.sdk.AdLoader(context, placementId);

        long logStart = System.currentTimeMillis();

        // The callback also gets the listener directly, for click and impression events.
        request.loadAd(new NativeAdLoadCallback(this, logStart, request, context, adListener));
    }

    /**
     * All load logic,load icon,cover.
     */
    final synchronized void startIconLoad(Context context, NativeAdData adData) {

        Thread t = new Thread(new IconLoadTask(this, adData, context));
        t.start();
    }

    /**
     * invoke the interface when fail.
     */
    final void notifyLoadFailed() {
        // Sends loadFailed only if no outcome has been sent yet for the current load.
        if (listener != null && !callbackSent) {
            callbackSent = true;
            listener.loadFailed();
        }
    }


}
