/*
 * Drives the app-wall TabListFragment against the local ad server, both inside MVActivity and
 * hosted alone in a plain activity. The tests read the fragment's fields directly: campaigns,
 * wallAdapter, listView, loadType and the event caches. They count request lines received since
 * setUp, so each check sees only its own requests. A later page is triggered by selecting the last
 * row and laying the list out again. A failed request is caused by clearing the active network
 * info. The feed timeout is tested by holding AsyncTask work in a custom executor while stepping
 * the main looper clock.
 */
package com.mobvista.msdk.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.promote.mobvista.AppWallLauncher;

import com.mobvista.msdk.appwall.entity.Tab;
import com.mobvista.msdk.appwall.report.WallReportController;
import com.mobvista.msdk.appwall.report.eventcache.WallEventCache;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.db.CampaignDao;
import com.mobvista.msdk.base.db.CommonSDKDBHelper;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.click.CommonClickControl;
import com.mobvista.msdk.shell.MVActivity;

import adserver.AdServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TabListFragmentTest {
    private Application app;
    private CampaignDao dao;
    /**
     * Size of the server log at setUp; received() counts only lines after this index.
     */
    private int mark;

    @Before
    public void setUp() {
        AdServer.start();
        mark = AdServer.received().size();
        app = RuntimeEnvironment.getApplication();
        MVSDKContext.getInstance().setmContext(app);
        // The wall requests checked below carry app_id=31004, the id set here.
        MVSDKContext.getInstance().setAppId("31004");
        dao = CampaignDao.getInstance(CommonSDKDBHelper.getInstance(app));
        // Deletes stored campaigns of unit 1805 for categories 0, 5 and 9, the ones tests insert
        // into, so rows left by other tests do not show up.
        for (int category : new int[] {0, 5, 9}) {
            dao.deleteTab(category, "1805");
        }
    }

    @After
    public void tearDown() {
        // Puts back the default AsyncTask executor so the task-holding override of the feed test
        // does not reach later tests.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    interface Condition {
        boolean met();
    }

    /**
     * Up to 100 rounds of 50 ms looper time plus 50 ms real sleep for background threads, about 5
     * s in all. Returns the condition's final value, so a timeout shows up as false.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        // the main looper's clock moves on with the wait, so delayed work and layout run
        for (int i = 0; i < 100 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return condition.met();
    }

    /** How many requests of this test contain part. */
    private int received(String part) {
        int n = 0;
        List<String> all = AdServer.received();
        // Only lines after mark count, so requests from earlier tests are excluded.
        for (String line : all.subList(mark, all.size())) {
            if (line.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Each id becomes a campaign titled Cached plus the id. pre_click is true only for c2.
     * click_url points at the server's /r redirect carrying an encoded market address for the id,
     * and only_impression_url at /mobvista/imp with the id.
     */
    private static List<CampaignEx> campaigns(String... ids) throws Exception {
        List<CampaignEx> list = new ArrayList<CampaignEx>();
        for (String id : ids) {
            list.add(CampaignEx.parse(new JSONObject("{\"id\":\"" + id + "\",\"title\":\"Cached " + id
                    + "\",\"pre_click\":" + id.equals("c2") + ",\"ttc_type\":1,\"click_url\":\"" + AdServer.url()
                    + "/r?to=market%3A%2F%2Fdetails%3Fid%3D" + id + "\",\"only_impression_url\":\"" + AdServer.url()
                    + "/mobvista/imp?only=1&cid=" + id + "\"}"), "rc"));
        }
        return list;
    }

    /** A fragment for the tab, hosted and made visible as MVActivity does. */
    private static TabListFragment host(String tabJson) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The container id under which the transaction below adds the fragment.
        root.setId(0x0b0b);
        activity.setContentView(root);
        TabListFragment fragment = new TabListFragment(activity, new WallEventCache(), new WallEventCache(),
                new CommonClickControl(activity, "1805"), "1805", "{}", new Tab(new JSONObject(tabJson)),
                new WallReportController(activity), 0);
        fragment.setArguments(new Bundle());
        // commitNow attaches the fragment before returning, so its view exists when
        // setUserVisibleHint marks it visible.
        activity.getFragmentManager().beginTransaction().add(0x0b0b, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static View header(TabListFragment fragment, int index) {
        // Asks the header-wrapping adapter for a header view by index; tests use index 0 for the
        // feed slot and 2 for the first grid.
        return ((HeaderViewListAdapter) fragment.listView.getAdapter()).getView(index, null, fragment.listView);
    }

    /** Selects the list's last row and lays the list out again, as a scroll to its end does. */
    private static void selectLast(ListView list) {
        list.setSelection(list.getCount() - 2);
        // Measuring at the list's current size with EXACTLY and laying out again applies the new
        // selection at once, so later checks see the moved position.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static void scrollToBottom(final TabListFragment fragment, final int expected) throws Exception {
        selectLast(fragment.listView);
        // Passes once the campaign list reaches the expected size and the list has visible rows
        // again.
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return fragment.campaigns.size() == expected && fragment.listView.getLastVisiblePosition() >= 0;
            }
        }));
    }

    @Test
    public void wallShowsServerCampaignsInSectionsAndRecordsClick() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppWallLauncher.open(host);
        // AppWallLauncher.open started the wall; its intent builds the MVActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        final MVActivity wall = Robolectric.buildActivity(MVActivity.class, intent).setup().get();
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return !wall.getFragmentManager().getFragments().isEmpty()
                        && ((TabListFragment) wall.getFragmentManager().getFragments().get(0)).wallAdapter != null;
            }
        }));
        final TabListFragment tab = (TabListFragment) wall.getFragmentManager().getFragments().get(0);
        // Twelve campaigns fill two adapter rows. Headers from index 1 on that are TextViews give
        // the three section titles.
        assertEquals(12, tab.campaigns.size());
        assertEquals(2, tab.wallAdapter.getCount());
        List<String> titles = new ArrayList<String>();
        for (int i = 1; i < ((HeaderViewListAdapter) tab.listView.getAdapter()).getHeadersCount(); i++) {
            View view = header(tab, i);
            if (view instanceof TextView) {
                titles.add(((TextView) view).getText().toString());
            }
        }
        assertEquals("[Editors' Pick, Awesome Apps, You May Like]", titles.toString());

        // feed: myTarget 7399 has no ad, so the chain goes on to the Facebook card
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.fbCardLayout != null && TestSupport.texts(tab.fbCardLayout, new ArrayList<String>()).contains("Green Garden");
            }
        }));
        // the campaigns' impressions, and the feed card's under the feed unit
        JSONArray impressions = tab.impressionEventCache.flush();
        // Thirteen impressions: one per campaign plus the feed card, logged under unit 1806 and
        // layer A.
        assertEquals(13, impressions.length());
        assertTrue(impressions.toString().contains("{\"event\":\"impression\",\"cid\":\"m07\",\"tab\":0,\"layer\":\"C\",\"unit_id\":\"1805\"}"));
        assertTrue(impressions.toString().contains("{\"event\":\"impression\",\"cid\":\"fan-n1\",\"tab\":0,\"layer\":\"A\",\"unit_id\":\"1806\"}"));

        // first grid card: campaign m01, layer B, cell 2
        ViewGroup grid = (ViewGroup) header(tab, 2);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // The grid click is done once the next started activity carries the campaign's market
        // address; the click event then holds cell 2 and layer B.
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                Intent store = shadowOf(app).peekNextStartedActivity();
                return store != null && "market://details?id=com.example.wall.a01".equals(store.getDataString());
            }
        }));
        assertTrue(tab.clickEventCache.flush().toString().contains(
                "\"cell\":2,\"cid\":\"m01\",\"tab\":0,\"unit_id\":\"1805\",\"layer\":\"B\""));
    }

    @Test
    public void cachedCampaignsAreShownOnceThenDeleted() throws Exception {
        // Three cached campaigns for category 0 and one for category 5. The first tab shows the
        // three, and afterwards the table holds none for the unit.
        dao.insert(campaigns("c1", "c2", "c3"), 0, "1805");
        dao.insert(campaigns("c9"), 5, "1805");
        Intent intent = new Intent(app, MVActivity.class).putExtra("unit_id", "1805");
        final MVActivity wall = Robolectric.buildActivity(MVActivity.class, intent).setup().get();
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return !wall.getFragmentManager().getFragments().isEmpty();
            }
        }));
        TabListFragment tab = (TabListFragment) wall.getFragmentManager().getFragments().get(0);
        assertEquals(3, tab.wallAdapter.getCount());
        assertEquals("Cached c1", tab.wallAdapter.getItem(0).getAppName());
        assertTrue(dao.queryAll(20, 0, "1805").isEmpty());
        assertTrue(wall.mIsReport);

        ViewGroup indicator = wall.findViewById(app.getResources().getIdentifier("mobvista_indicator", "id", app.getPackageName()));
        // Selecting the second indicator tab loads category 5, which sends c9's impression with
        // imp=1. It also fetches c2's click URL, c2 being the one with pre_click true.
        indicator.getChildAt(1).performClick();
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return received("/mobvista/imp?only=1&cid=c9&imp=1") == 1 && received("/r?to=market%3A%2F%2Fdetails%3Fid%3Dc2") == 1;
            }
        }));
        // The trailing space matches the end of the path in the request line, so only c1's plain
        // impression is counted; c3 was never requested.
        assertEquals(1, received("/mobvista/imp?only=1&cid=c1 "));
        assertEquals(0, received("cid=c3"));
    }

    @Test
    public void scrollingToTheBottomLoadsAtMostTwoMorePages() throws Exception {
        final TabListFragment tab = host("{\"id\":0,\"category\":0,\"aqn\":1}");
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.campaigns != null;
            }
        }));
        // loadType starts at 0. The first scroll loads the page ending in 3, excluding m01 to m03,
        // for 16 campaigns and loadType 3. The second gives 19 campaigns and loadType 4. A third
        // scroll from the top sends no request for page 5, and loadType stays 4.
        assertEquals(0, tab.loadType);
        scrollToBottom(tab, 16);
        assertEquals(3, tab.loadType);
        assertEquals(1, received("/ads/mobvista/wall-1805-0-3?app_id=31004&tab=0&ex_ids=m01%2Cm02%2Cm03"));
        scrollToBottom(tab, 19);
        assertEquals(4, tab.loadType);
        assertEquals(9, tab.wallAdapter.getCount());
        tab.listView.setSelection(0);
        scrollToBottom(tab, 19);
        ShadowLooper.idleMainLooper();
        assertEquals(0, received("wall-1805-0-5"));
        assertEquals(4, tab.loadType);
    }

    @Test
    public void goingBackToATabListsEachCampaignOnce() throws Exception {
        final TabListFragment tab = host("{\"id\":0,\"category\":0,\"aqn\":1}");
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.campaigns != null;
            }
        }));
        // as MVActivity does when another tab is selected and then this one again
        tab.setUserVisibleHint(false);
        // One first-page request and still 12 campaigns shows nothing was loaded or added twice.
        // The list view is still a direct child of the fragment's view.
        tab.setUserVisibleHint(true);
        TestSupport.settle(300);
        assertEquals(1, received("wall-1805-0-0?"));
        assertEquals(12, tab.campaigns.size());
        assertEquals(2, tab.wallAdapter.getCount());
        assertTrue(tab.getView() == tab.listView.getParent());
    }

    @Test
    public void retryAfterAFailedLaterPageAddsItsCampaigns() throws Exception {
        final TabListFragment tab = host("{\"id\":0,\"category\":0,\"aqn\":1}");
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.campaigns != null;
            }
        }));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no network, the later page fails and the retry button appears. After the network is
        // restored and retry clicked, that page is requested once and campaigns reach 16.
        shadowOf(cm).setActiveNetworkInfo(null);
        selectLast(tab.listView);
        final int retryId = app.getResources().getIdentifier("mobvista_btn_wall_retry", "id", app.getPackageName());
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.getView().findViewById(retryId) != null;
            }
        }));
        shadowOf(cm).setActiveNetworkInfo(network);
        tab.getView().findViewById(retryId).performClick();
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.campaigns != null && tab.campaigns.size() == 16;
            }
        }));
        assertEquals(1, received("wall-1805-0-3?app_id=31004&tab=0&ex_ids=m01%2Cm02%2Cm03"));
        assertTrue(tab.getView() == tab.listView.getParent());
    }

    @Test
    public void laterPageOfInstalledAppsGivesNoMoreData() throws Exception {
        // Marks packages a13 to a16 installed, so the later page adds none. The fragment shows No
        // more data, campaigns stay at 12, and loadType still moves to 3.
        for (int i = 13; i <= 16; i++) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = "com.example.wall.a" + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        final TabListFragment tab = host("{\"id\":0,\"category\":0,\"aqn\":1}");
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.campaigns != null;
            }
        }));
        selectLast(tab.listView);
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return "No more data".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(12, tab.campaigns.size());
        assertEquals(3, tab.loadType);
    }

    @Test
    public void failedRequestShowsRetryAndRetryLoadsAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no network, the first request for category 5 is never sent and retry is shown.
        // After the network returns and retry is clicked, the request goes once, seven campaigns
        // arrive and the retry view is removed.
        shadowOf(cm).setActiveNetworkInfo(null);
        final TabListFragment tab = host("{\"id\":1,\"category\":5,\"aqn\":1}");
        ShadowLooper.idleMainLooper();
        int retryId = app.getResources().getIdentifier("mobvista_btn_wall_retry", "id", app.getPackageName());
        View retry = tab.getView().findViewById(retryId);
        assertNotNull(retry);
        assertEquals(0, received("wall-1805-5-2"));

        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return tab.campaigns != null && tab.campaigns.size() == 7;
            }
        }));
        assertTrue(tab.getView().findViewById(retryId) == null);
        assertEquals(1, received("wall-1805-5-2?"));
    }

    @Test
    public void feedChainMovesOnAfterTimeoutAndIgnoresLateAnswer() throws Exception {
        // A cached campaign for category 9, the feed tab built below.
        dao.insert(campaigns("c1"), 9, "1805");
        final List<Runnable> held = new ArrayList<Runnable>();
        // Holds every AsyncTask instead of running it, so the test decides when answers arrive.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            public void execute(Runnable command) {
                held.add(command);
            }
        });
        final TabListFragment tab = host("{\"id\":9,\"category\":9,\"feed\":{\"unit_id\":\"1806\",\"ad_sources\":[7,1],\"mytarget_unit_id\":\"7301\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // No task is added between 100 ms and 8000 ms, and one is added by 8100 ms, so the chain
        // moves on after 8000 ms and no more than 8100 ms.
        int asked = held.size();
        shadowOf(Looper.getMainLooper()).idleFor(7900, TimeUnit.MILLISECONDS);
        assertEquals(asked, held.size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // the myTarget request has not answered in 8 s: the MV feed is asked
        assertEquals(asked + 1, held.size());
        // Restores the executor and runs every held task, including the myTarget request that
        // answers late. The header must then show Moon Base HD, be visible and not contain Orange
        // Kite.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : new ArrayList<Runnable>(held)) {
            task.run();
        }
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                return TestSupport.texts(header(tab, 0), new ArrayList<String>()).contains("Moon Base HD");
            }
        }));
        assertEquals(View.VISIBLE, header(tab, 0).getVisibility());
        assertFalse(TestSupport.texts(header(tab, 0), new ArrayList<String>()).contains("Orange Kite"));
    }
}
