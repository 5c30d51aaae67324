package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cc.promote.utils.AdController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.TestSupport;

/**
 * The splash start: the app's launcher (the promote library's SplashAd) is launched twice.
 * The first launch has no cached ad: it loads the splash unit's interstitial, which is ready
 * when the configured delay ends and is shown; the second launch comes within AdStateManager's
 * pacing after that show, so it loads none and only waits. Each prints how long it waited,
 * the screen it went on to and the ad it showed.
 */
final class SplashStart {
    private SplashStart() {
    }

    @SuppressWarnings("unchecked")
    static void run() throws Exception {
        Class<? extends Activity> launcher = (Class<? extends Activity>)
                Class.forName("com.torsavia.xplayer.activities.SplashActivity");
        launch(launcher, "first launch");
        launch(launcher, "second launch");
        Screen.printReceived();
    }

    private static void launch(Class<? extends Activity> launcher, String name) throws Exception {
        Activity splash = Robolectric.buildActivity(launcher).setup().get();
        System.out.println(name + ": " + launcher.getSimpleName());
        Screen.print(splash.getWindow().getDecorView().findViewById(android.R.id.content));
        Screen.png(splash.getWindow().getDecorView(), "start-splash");
        // The load runs on its own thread; the wait is on the main looper's clock.
        TestSupport.settle(1000);
        System.out.println(name + ": splash ad ready: " + AdController.getInstance().hasCachedAd(splash));
        long waited = 0;
        Intent next = null;
        while (next == null && waited < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waited += 100;
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println(name + ": after " + waited + " ms went on to "
                + (next == null ? "nothing" : next.getComponent().getShortClassName())
                + ", splash finishing: " + splash.isFinishing());
        Dialog ad = ShadowDialog.getLatestDialog();
        System.out.println(name + ": splash ad shown: " + (ad != null && ad.isShowing()));
        if (ad != null && ad.isShowing()) {
            Screen.print(ad.getWindow().getDecorView());
            Screen.png(ad.getWindow().getDecorView(), "start-splash-ad");
            ad.dismiss();
        }
    }
}
