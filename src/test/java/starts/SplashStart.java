package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cc.promote.utils.AdController;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The splash start: the app's launcher (the promote library's SplashAd) is launched twice.
 * The first launch has no cached ad: it loads the splash unit's interstitial and waits the
 * configured delay; the second finds the ad cached and waits 1 s. Each prints how long it
 * waited and the screen it went on to.
 */
final class SplashStart {
    private SplashStart() {
    }

    @SuppressWarnings("unchecked")
    static void run() throws Exception {
        Class<? extends Activity> launcher = (Class<? extends Activity>)
                Class.forName("com.torsavia.xplayer.activities.SplashActivity");
        launch(launcher, "first launch");
        Screen.settle(1000);
        System.out.println("splash ad cached: " + AdController.getInstance().hasCachedAd(
                Robolectric.buildActivity(Activity.class).get()));
        launch(launcher, "second launch");
        Screen.printReceived();
    }

    private static void launch(Class<? extends Activity> launcher, String name) throws Exception {
        Activity splash = Robolectric.buildActivity(launcher).setup().get();
        System.out.println(name + ": " + launcher.getSimpleName());
        Screen.print(splash.getWindow().getDecorView().findViewById(android.R.id.content));
        Screen.png(splash.getWindow().getDecorView(), "start-splash");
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
    }
}
