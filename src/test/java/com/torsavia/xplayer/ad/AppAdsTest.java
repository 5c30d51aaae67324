/*
 * Robolectric tests, drawing with native graphics, of how the app loads and shows its ads from
 * launch onward. The flow runs from the launcher splash to DummyActivity, which starts pending
 * loads. FullScreenAdManager loads only in a window before its show interval ends, shows on Back,
 * and drops an expired ad. FunnyAdManager's bitmap reaches the entry icons, openFunnyAd routes to
 * the wall or to the portrait or landscape page, and the funny page draws moving frames. State is
 * shared through the default SharedPreferences keys ShowFullScreenAdTime and FullScreenAdInterval,
 * the static fields of DummyActivity and the manager singletons, which AppTestSupport.freshApp
 * resets around every test. Time is moved forward by idling the main looper.
 */
package com.torsavia.xplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.cc.promote.utils.AdController;
import com.torsavia.xplayer.R;
import com.torsavia.xplayer.activities.DummyActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestSupport;

/** The app's ads from its start, with the ad-service stand-in behind the SDKs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default preferences hold the last full-screen show time and the show interval, both in
     * milliseconds.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Runs both before and after each test, so no test starts from or leaves behind another test's
     * ads, flags or preferences.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        AppTestSupport.freshApp();
    }

    private static void pass(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that becomes due,
        // so delayed checks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static boolean loaded(ManagedAd ad) {
        // Treats a missing ad as not loaded, so the wait conditions can be polled before any ad
        // exists.
        return ad != null && ad.isLoaded();
    }

    private static void waitForFunnyAd() throws Exception {
        // Polls for up to 20 s until the funny ad's bitmap is available.
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                return FunnyAdManager.getInstance().getLoadedBitmap() != null;
            }
        }));
    }

    private DummyActivity dummyWithFunnyAd() throws Exception {
        // setup() runs the full lifecycle, which starts the pending funny ad load, as the first
        // test shows.
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
        waitForFunnyAd();
        return dummy;
    }

    @Test
    public void launcherGoesOnToDummyActivityWhichRunsBothPendingLoads() throws Exception {
        // The application asked both managers to load before any dummy existed.
        assertTrue(DummyActivity.fullScreenAdPending);
        // Both loads are only marked pending because no DummyActivity existed yet to run them.
        assertTrue(DummyActivity.funnyAdPending);

        // The launcher activity is looked up through the package manager, so the test starts
        // whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The splash unit's ad loads meanwhile and shows when the wait ends.
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                // The splash ad is cached for the splash activity while the splash wait is still
                // running.
                return AdController.getInstance().hasCachedAd(splash);
            }
        }));
        // Ten seconds of looper time end the splash wait, so the cached ad's dialog shows and the
        // next activity is started.
        pass(Duration.ofSeconds(10));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), next.getComponent().getClassName());

        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, next).setup().get();
        // The new dummy registers itself as the static instance and clears both pending flags,
        // which shows that it ran both loads.
        assertSame(dummy, DummyActivity.instance);
        assertFalse(DummyActivity.fullScreenAdPending);
        assertFalse(DummyActivity.funnyAdPending);
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                return loaded(FullScreenAdManager.getInstance().currentAd) && loaded(FunnyAdManager.getInstance().currentAd);
            }
        }));
    }

    private void setInterval(int minutes) {
        // Converts minutes to milliseconds, for example 15 becomes 900000.
        prefs.edit().putLong("FullScreenAdInterval", minutes * 60 * 1000L).apply();
    }

    @Test
    public void loadWaitsUntilTenMinutesBeforeTheIntervalEnds() throws Exception {
        // The last show was 5 minutes ago.
        prefs.edit().putLong("ShowFullScreenAdTime", System.currentTimeMillis() - 5 * 60 * 1000L).apply();
        // Clearing this flag keeps the funny load from running, so only the full-screen manager
        // acts.
        DummyActivity.funnyAdPending = false;
        Robolectric.buildActivity(DummyActivity.class).setup();
        // At setup the window is still closed, so no ad is loaded and a later check is scheduled.
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        assertNull(manager.currentAd);

        // With a 15 min interval the window is open when the check comes back.
        setInterval(15);
        // The interval is set only after setup. Passing 14 and then 2 more minutes shows that the
        // scheduled check comes back between 14 and 16 minutes, and that it then loads.
        pass(Duration.ofMinutes(14));
        assertNull(manager.currentAd);
        pass(Duration.ofMinutes(2));
        assertNotNull(manager.currentAd);
    }

    @Test
    public void backShowsTheLoadedAdOnlyOnceTheIntervalHasPassed() throws Exception {
        // The last show was 25 minutes ago.
        long lastShow = System.currentTimeMillis() - 25 * 60 * 1000L;
        prefs.edit().putLong("ShowFullScreenAdTime", lastShow).apply();
        DummyActivity.funnyAdPending = false;
        ActivityController<DummyActivity> controller = Robolectric.buildActivity(DummyActivity.class).setup();
        final FullScreenAdManager manager = FullScreenAdManager.getInstance();
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                return loaded(manager.getAd());
            }
        }));

        // With the interval in force before setInterval, this call shows no dialog and leaves the
        // last show time unchanged.
        manager.tryShowAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(lastShow, prefs.getLong("ShowFullScreenAdTime", 0));

        // A 20 minute interval is shorter than the 25 minutes that have passed, so Back may show
        // the ad.
        setInterval(20);
        long before = System.currentTimeMillis();
        controller.get().onBackPressed();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        // A show writes the current time as the new last show time.
        assertTrue(prefs.getLong("ShowFullScreenAdTime", 0) >= before);

        // The next ad waits for its window, 10 min after the show.
        assertNull(manager.currentAd);
        // With a 20 minute interval the load window opens 10 minutes after the show, so after 2
        // minutes there is still no ad.
        pass(Duration.ofMinutes(2));
        assertNull(manager.currentAd);
        assertFalse(DummyActivity.fullScreenAdPending);
    }

    @Test
    public void anAdExpiredAtBackIsReplacedWhenTheHomeShowsAgain() throws Exception {
        ActivityController<DummyActivity> controller = Robolectric.buildActivity(DummyActivity.class).setup();
        final FullScreenAdManager manager = FullScreenAdManager.getInstance();
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                return loaded(manager.currentAd);
            }
        }));

        // Loaded 31 min ago: Back drops it and shows nothing.
        final ManagedAd old = manager.currentAd;
        // currentAd is assumed to be a FullScreenAd, since the private loadedTime field is read
        // from that class.
        Field loadedTime = FullScreenAd.class.getDeclaredField("loadedTime");
        loadedTime.setAccessible(true);
        // Moves the load time 31 minutes into the past.
        loadedTime.setLong(old, System.currentTimeMillis() - 31 * 60 * 1000L);
        controller.get().onBackPressed();
        // Destroying the home means the next buildActivity is a new start of it.
        controller.pause().stop().destroy();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(manager.currentAd);

        // The home's next start loads a new one, though no load is pending.
        assertFalse(DummyActivity.fullScreenAdPending);
        // The new start loads even though no load is pending; the condition below also requires
        // the new ad to differ from the dropped one.
        Robolectric.buildActivity(DummyActivity.class).setup();
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                return loaded(manager.currentAd) && manager.currentAd != old;
            }
        }));
    }

    @Test
    public void entryIconShowsTheFunnyAdOnEveryBoundView() throws Exception {
        // Only created: the main looper has not run, so the load begun in onCreate has delivered
        // no ad yet.
        ActivityController<DummyActivity> controller = Robolectric.buildActivity(DummyActivity.class).create();
        DummyActivity dummy = controller.get();
        FunnyAdEntryImageView entry = (FunnyAdEntryImageView) dummy.findViewById(R.id.funny_ad_entry);
        assertFalse(entry.isAdImage());
        // A second entry view, built in code and bound before any ad arrives, must be updated as
        // well.
        FunnyAdEntryImageView other = new FunnyAdEntryImageView(dummy, null);
        FunnyAdHelper.bind(other);
        // Finishes the lifecycle so the main looper can deliver the ad.
        controller.start().postCreate(null).resume().visible();

        waitForFunnyAd();
        Bitmap icon = FunnyAdManager.getInstance().getLoadedBitmap();
        for (FunnyAdEntryImageView view : new FunnyAdEntryImageView[]{entry, other}) {
            assertTrue(view.isAdImage());
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // Each view shows its own copy of the bitmap: a different object with the same pixels.
            assertTrue(shown != icon && shown.sameAs(icon));
        }
        // A view that shows the ad image also gets an animation.
        assertTrue(entry.getAnimation() != null);
    }

    @Test
    public void openFunnyAdTakesOneOfThreeWaysAndSendsItsEvent() throws Exception {
        // A plain activity is used, and this load has not delivered any funny ad yet, so
        // openFunnyAd opens the app wall activity.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        FunnyAdHelper.openFunnyAd(plain, "Home");
        assertEquals("com.mobvista.msdk.shell.MVActivity",
                shadowOf(plain).getNextStartedActivity().getComponent().getClassName());

        // With a loaded funny ad and portrait orientation, the portrait page is started.
        DummyActivity dummy = dummyWithFunnyAd();
        FunnyAdHelper.openFunnyAd(dummy, "Home");
        assertEquals(FunnyAdActivityPortrait.class.getName(),
                shadowOf(dummy).getNextStartedActivity().getComponent().getClassName());

        // The land qualifier switches the orientation, so the same call now starts the landscape
        // page.
        RuntimeEnvironment.setQualifiers("+land");
        FunnyAdHelper.openFunnyAd(dummy, "Home");
        assertEquals(FunnyAdActivity.class.getName(),
                shadowOf(dummy).getNextStartedActivity().getComponent().getClassName());
        // One event per call, in call order, each labelled with the Home string that was passed.
        assertEquals("[event Home FunnyAd/AppWall, event Home FunnyAd/Funny/outIcon, event Home FunnyAd/Funny/normal]",
                AppTestSupport.events().toString());
    }

    private static Bitmap frame(View view) {
        // The view needs a nonzero size, so layOut has to run first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void layOut(View view) {
        // Exact 480 by 800 measure specs give the page a fixed size for drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void funnyAdPageShowsTheAdOverMovingParticles() throws Exception {
        dummyWithFunnyAd();
        final FunnyAd ad = (FunnyAd) FunnyAdManager.getInstance().getAd();
        ActivityController<FunnyAdActivityPortrait> controller = Robolectric.buildActivity(FunnyAdActivityPortrait.class).setup();
        View page = controller.get().getWindow().getDecorView();
        layOut(page);
        assertEquals(ad.getTitle(), ((TextView) page.findViewById(R.id.funny_ad_title)).getText().toString());
        Bitmap first = frame(page);
        // Two draws in a row give different frames because the particles move between draws, which
        // needs the native graphics mode.
        assertFalse(first.sameAs(frame(page)));

        // Closing the page dismisses the ad; the manager loads the next one.
        page.findViewById(R.id.funny_ad_close).performClick();
        // Destroying the page after the close click leaves the ad expired and makes the manager
        // load a new one.
        controller.pause().stop().destroy();
        assertTrue(ad.isExpired());
        assertTrue(TestSupport.waitFor(20000, new TestSupport.Condition() {
            public boolean holds() {
                return loaded(FunnyAdManager.getInstance().currentAd) && FunnyAdManager.getInstance().currentAd != ad;
            }
        }));
    }
}
