/*
 * Drives an app wall under Robolectric from end to end. It shows the wall entry in a FrameLayout
 * on a plain host activity and clicks it. It then launches the started intent's activity itself,
 * pages the wall's list, clicks a campaign, switches tabs and prints the rows. After every step,
 * settle advances the main looper's clock in 50 ms steps while sleeping for the same real time, so
 * that work on background threads can deliver results before the next step. The output is printed
 * view trees, PNGs and the server's request log.
 */
package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mobvista.msdk.appwall.controller.WallEntry;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.shell.MVActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.TestSupport;

/**
 * Start 4: WallEntry.showEntry in a container, a click on the entry, and the wall it opens:
 * paging to the end of the first tab, a click on a campaign, the second tab, the first tab again.
 */
final class WallStart {
    private WallStart() {
    }

    static void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MVSDKContext.getInstance().setmContext(app);
        MVSDKContext.getInstance().setAppId("31004");
        // setup runs the activity through create, start and resume, so the container is attached
        // to a visible window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unit_id", "1805");
        params.put("wall_title_logo_text", "More apps");
        new WallEntry(container, params, host.getResources()).showEntry();
        settle(2000);
        System.out.println("the entry after showEntry:");
        Screen.print(container);

        container.performClick();
        settle(300);
        // Robolectric records started activities instead of launching them; the intent is popped
        // from the application and must be non-null, or the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("the click started " + intent.getComponent().getClassName() + " with " + intent.getExtras());
        System.out.println("the entry after the click:");
        Screen.print(container);

        // The wall activity is built from that same intent, so it receives the extras printed
        // above.
        ActivityController<MVActivity> controller = Robolectric.buildActivity(MVActivity.class, intent).setup();
        settle(3000);
        View screen = controller.get().getWindow().getDecorView();
        Screen.png(screen, "wall");
        System.out.println("the wall:");
        Screen.print(screen);

        // Takes the first ListView found depth first, whether or not it has a click listener.
        ListView list = TestSupport.find(screen, ListView.class, false);
        for (int i = 0; i < 3; i++) {
            // Jumping to the second-to-last row is repeated three times, and the printed count
            // shows whether rows were added after each jump.
            list.setSelection(list.getCount() - 2);
            settle(1000);
            System.out.println("rows of the list after scrolling to its end: " + list.getAdapter().getCount());
        }
        list.setSelection(0);
        settle(300);
        // The cast requires an adapter wrapped for headers or footers; position 2 counts those
        // wrapper rows, and a fresh row view is built with no recycled view.
        ViewGroup grid = (ViewGroup) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(2, null, list);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        settle(1000);
        System.out.println("a click on the first campaign opened " + shadowOf(app).getNextStartedActivity());

        // The indicator's id is looked up by name at runtime in the application's resources rather
        // than through a compiled constant.
        ViewGroup tabs = (ViewGroup) screen.findViewById(app.getResources().getIdentifier("mobvista_indicator", "id", app.getPackageName()));
        tabs.getChildAt(1).performClick();
        settle(2000);
        System.out.println("the second tab:");
        // Index 1 of the fragment list is taken to be the second tab's fragment.
        Screen.print(controller.get().getFragmentManager().getFragments().get(1).getView());
        Screen.png(screen, "wall-tab2");

        tabs.getChildAt(0).performClick();
        settle(2000);
        System.out.println("the first tab again, its rows:");
        // Each row is rebuilt without a recycled view, and its TextView texts are collected depth
        // first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + i + ": " + TestSupport.texts(list.getAdapter().getView(i, null, list), new ArrayList<String>()));
        }

        // The activity is torn down and settle runs again, so that requests sent during teardown
        // are in the log before it is printed.
        controller.pause().stop().destroy();
        settle(1000);
        Screen.printReceived();
    }

    /** Runs the main looper and the background work, its clock moving with the wait. */
    private static void settle(long millis) throws InterruptedException {
        // This takes ceil(millis / 50) steps; for example, 300 ms gives 6 steps of 50 ms of looper
        // time, each followed by 50 ms of real sleep.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Advancing the looper clock alone does not wait for real threads; the sleep gives
            // them that time.
            Thread.sleep(50);
        }
    }


}
