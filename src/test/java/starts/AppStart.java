/*
 * Drives the app end to end under Robolectric and prints what it sees. It starts the manifest's
 * launcher activity, runs the looper until the splash moves on, and builds the DummyActivity from
 * the intent the splash started. Each screen and ad dialog is printed and saved as a PNG through
 * Screen, and ad readiness is read from the two managers' singletons. The funny-ad entry is
 * clicked in portrait and landscape, each opened page is built and closed, and Back is pressed
 * once the stored interstitial time has been moved back. The run ends with the events logged under
 * EventTracker and what the server received.
 */
package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.torsavia.xplayer.R;
import com.torsavia.xplayer.activities.DummyActivity;
import com.torsavia.xplayer.ad.FullScreenAdManager;
import com.torsavia.xplayer.ad.FunnyAdEntryImageView;
import com.torsavia.xplayer.ad.FunnyAdManager;
import com.torsavia.xplayer.ad.ManagedAd;

import adserver.AdServer;
import unnamed.NetworkUtils;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.TestSupport;

/**
 * Start 1, the app: the launcher as the manifest names it, on to DummyActivity, which loads the
 * full-screen and funny ads; the funny-ad entry opens the ad page, and Back shows the full-screen ad.
 */
final class AppStart {
    private AppStart() {
    }

    static void run() throws Exception {
        // The SDK's config points at the local ad server before any activity can start a load.
        com.fentalix.sdk.AdConfig.serverUrl = AdServer.url();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Printed before any activity exists, so these are the flags as the application's onCreate
        // left them.
        System.out.println("pending loads before any dummy: full-screen " + DummyActivity.fullScreenAdPending
                + ", funny " + DummyActivity.funnyAdPending);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        // The class is looked up by name from the launch intent, so the run follows whichever
        // activity the manifest marks as launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(splash, "app-splash");
        // The splash unit's ad loads on its own thread while the splash waits.
        TestSupport.settle(1000);
        // Advancing the main looper ten seconds runs the splash's delayed work; only after that is
        // its started intent read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", next screen: " + next.getComponent().getClassName());
        // The latest dialog is taken as the splash ad and dismissed. If Back later shows nothing,
        // getLatestDialog returns this dialog again, and it reads as not showing.
        Dialog splashAd = ShadowDialog.getLatestDialog();
        System.out.println("splash ad shown: " + (splashAd != null && splashAd.isShowing()));
        if (splashAd != null) {
            Screen.print(splashAd.getWindow().getDecorView());
            Screen.png(splashAd.getWindow().getDecorView(), "app-splash-ad");
            splashAd.dismiss();
        }

        // DummyActivity is built from the splash's own intent, so it gets whatever extras the
        // splash passed.
        ActivityController<DummyActivity> home = Robolectric.buildActivity(DummyActivity.class, next).setup();
        DummyActivity dummy = home.get();
        System.out.println("pending loads after DummyActivity: full-screen " + DummyActivity.fullScreenAdPending
                + ", funny " + DummyActivity.funnyAdPending);
        // Three seconds for both ads' network loads before their state is read.
        TestSupport.settle(3000);
        System.out.println("full-screen ad loaded: " + loaded(FullScreenAdManager.getInstance().getAd()));
        System.out.println("funny ad loaded: " + loaded(FunnyAdManager.getInstance().getAd()));
        FunnyAdEntryImageView entry = (FunnyAdEntryImageView) dummy.findViewById(R.id.funny_ad_entry);
        System.out.println("entry icon shows the ad: " + entry.isAdImage() + ", animated: " + (entry.getAnimation() != null));
        show(dummy, "app-home");

        // Portrait: the loaded funny ad opens its page; with none loaded, the app wall.
        entry.performClick();
        // openPage picks up the activity the click started.
        openPage(dummy, "app-funny-ad-portrait");
        TestSupport.settle(2000);
        System.out.println("next funny ad loaded: " + loaded(FunnyAdManager.getInstance().getAd()));

        // Landscape: the landscape page.
        RuntimeEnvironment.setQualifiers("+land");
        entry.performClick();
        openPage(dummy, "app-funny-ad-landscape");
        RuntimeEnvironment.setQualifiers("+port");

        // Back a minute after the splash's ad, past the 60 s between interstitials: the full-screen
        // ad shows. The start moves the recorded show time back instead of waiting the minute.
        SharedPreferences shows = NetworkUtils.getPreferences(app);
        shows.edit().putLong("last_interstitial_ad_show_time",
                shows.getLong("last_interstitial_ad_show_time", 0) - 61000).apply();
        dummy.onBackPressed();
        // Idling runs what onBackPressed posted before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("full-screen ad showing: " + (dialog != null && dialog.isShowing()) + ", ShowFullScreenAdTime "
                + PreferenceManager.getDefaultSharedPreferences(app).getLong("ShowFullScreenAdTime", 0));
        if (dialog != null) {
            Screen.print(dialog.getWindow().getDecorView());
            Screen.png(dialog.getWindow().getDecorView(), "app-full-screen-ad");
        }
        // The dummy's lifecycle is ended before the events are printed, so events sent during
        // teardown are in the list.
        home.pause().stop().destroy();

        System.out.println("events:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            System.out.println("  " + item.msg);
        }
        Screen.printReceived();
    }

    /**
     * A manager with no current ad returns null, which counts as not loaded.
     */
    private static boolean loaded(ManagedAd ad) {
        return ad != null && ad.isLoaded();
    }

    /**
     * Builds and sets up the activity the last click started and draws its window ten times on a
     * 480 by 800 bitmap. It then saves the screen and closes the page through its close button
     * when it has one.
     */
    private static void openPage(Activity from, String name) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("opened: " + intent.getComponent().getClassName());
        ActivityController<? extends Activity> page = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup();
        TestSupport.settle(1000);
        View decor = page.get().getWindow().getDecorView();
        // Ten frames of the particles, then the screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            decor.draw(canvas);
        }
        // The close button decides the image name: present means the funny-ad page, absent means
        // the app wall.
        View close = decor.findViewById(R.id.funny_ad_close);
        // The app wall, opened when no funny ad is loaded, has no close button.
        show(page.get(), close != null ? name : "app-wall");
        if (close != null) {
            close.performClick();
        }
        page.pause().stop().destroy();
        System.out.println("page closed");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        View decor = activity.getWindow().getDecorView();
        Screen.print(decor);
        Screen.png(decor, name);
    }
}
