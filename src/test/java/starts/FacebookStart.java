/*
 * Runs three interstitial placements and one rewarded ad against the local ad server and prints
 * each step. For each interstitial, show creates the ad, attaches a listener that prints every
 * callback, and loads it. Only when the show call returns true does it build
 * AudienceNetworkActivity from the intent the application started. A WebView in the page is
 * clicked by replaying its markup's open link, then its close link, through the view's client;
 * without a WebView, the page's button is clicked and Back pressed. The rewarded ad gets its data
 * from the server's response, its activity is built the same way, and the looper is run past the
 * countdown.
 */
package starts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.AdService;
import com.facebook.ads.internal.adapters.w;
import com.facebook.ads.x;
import com.facebook.ads.z;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import adserver.AdServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.TestSupport;

/**
 * Start 3: an app loads and shows the interstitial x for the placements of the ad-service
 * stand-in: "inter_markup" (markup, shown by the adapter ad in AudienceNetworkActivity as
 * DISPLAY), "inter_native" (through the loader af, shown as NATIVE) and "inter_none" (no fill).
 * Each shown ad is clicked (the markup's own open link) and closed. Then the rewarded ad
 * "rewarded_1" is loaded through the adapter w and shown until its countdown ends.
 */
final class FacebookStart {
    private FacebookStart() {
    }

    /**
     * Placements run one after another, each activity destroyed before the next starts, so each
     * getNextStartedActivity sees only that placement's intent.
     */
    static void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        show(app, "inter_markup");
        show(app, "inter_native");
        show(app, "inter_none");
        rewarded(app);
        TestSupport.settle(500);
        Screen.printReceived();
    }

    private static void show(Application app, final String placement) throws Exception {
        System.out.println("-- interstitial " + placement);
        x ad = new x(app, placement);
        ad.a(new z() {
            @Override
            public void onInterstitialDisplayed(Ad a) {
                System.out.println("listener: onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                System.out.println("listener: onInterstitialDismissed");
            }

            @Override
            public void onError(Ad a, AdError error) {
                System.out.println("listener: onError " + error);
            }

            @Override
            public void onAdLoaded(Ad a) {
                System.out.println("listener: onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad a) {
                System.out.println("listener: onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad a) {
                System.out.println("listener: onLoggingImpression");
            }
        });
        ad.a();
        // 1.5 s for the network round trip before the ad is queried.
        TestSupport.settle(1500);
        System.out.println("ready: " + ad.c());
        boolean shown = ad.d();
        System.out.println("show: " + shown);
        // When the show call returns false, no started activity is read, and the placement ends
        // here.
        if (!shown) {
            return;
        }
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("started " + intent.getComponent().getShortClassName() + " viewType "
                + intent.getSerializableExtra("viewType") + " orientation " + intent.getIntExtra("predefinedOrientationKey", -2));
        ActivityController<AudienceNetworkActivity> controller = Robolectric.buildActivity(AudienceNetworkActivity.class, intent).setup();
        Activity activity = controller.get();
        TestSupport.settle(500);
        View content = activity.findViewById(android.R.id.content);
        Screen.print(content);
        Screen.png(content, "facebook-" + placement);
        // A WebView means a markup page; without one, the button branch runs.
        WebView web = TestSupport.find(content, WebView.class, false);
        if (web != null) {
            // The markup is the data last passed to loadDataWithBaseURL, as recorded by
            // Robolectric's shadow.
            String markup = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
            System.out.println("markup: " + markup);
            Matcher open = Pattern.compile("fbad://open[^'\"]*").matcher(markup);
            if (open.find()) {
                System.out.println("click: the markup's link " + open.group());
                // Calling the client directly replays the navigation a tap would cause, since
                // Robolectric's WebView runs no page.
                Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, open.group());
                printOpened(app);
            }
            System.out.println("click: the markup's close link");
            Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbad://close");
        } else {
            // Without a WebView, the first Button found in the page is clicked.
            Button cta = TestSupport.find(content, Button.class, false);
            System.out.println("click: " + cta.getText());
            cta.performClick();
            printOpened(app);
            System.out.println("back");
            activity.onBackPressed();
        }
        // Shows whether the close link or Back finished the activity before it is torn down.
        System.out.println("activity finishing: " + activity.isFinishing());
        controller.pause().stop().destroy();
        TestSupport.settle(200);
    }

    /** The rewarded ad "rewarded_1" through the adapter w: shown, its countdown run to the end. */
    private static void rewarded(Application app) throws Exception {
        System.out.println("-- rewarded rewarded_1");
        Map<String, Object> map = new HashMap<String, Object>();
        // The ad data is fetched from the server's rewarded_1 path, read as UTF-8 JSON, and passed
        // in the map under "data".
        map.put("data", new JSONObject(new String(AdServer.get(AdService.url("/ads/fan/rewarded_1")), "UTF-8")));
        w adapter = new w();
        adapter.a(app, new w.Listener() {
            @Override
            public void a() {
                System.out.println("listener: complete");
            }

            @Override
            public void a(AdError error) {
                System.out.println("listener: error " + error);
            }

            @Override
            public void b() {
                System.out.println("listener: loaded");
            }

            @Override
            public void c(boolean granted) {
                System.out.println("listener: reward granted " + granted);
            }
        }, map);
        System.out.println("show: " + adapter.c());
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<AudienceNetworkActivity> controller = Robolectric.buildActivity(AudienceNetworkActivity.class, intent).setup();
        TestSupport.settle(500);
        View content = controller.get().findViewById(android.R.id.content);
        Screen.print(content);
        Screen.png(content, "facebook-rewarded_1");
        // The duration comes from the same JSON that was handed to the adapter.
        System.out.println("countdown of " + ((JSONObject) map.get("data")).getInt("duration") + " s");
        // Ten seconds of looper time, then a settle, covers a countdown of up to ten seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.settle(1000);
        controller.pause().stop().destroy();
        adapter.b();
    }

    /**
     * Prints the data URI of the activity a click started, or "nothing" when none was started.
     */
    private static void printOpened(Application app) {
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("opened: " + (opened == null ? "nothing" : opened.getDataString()));
    }
}
