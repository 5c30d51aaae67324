/*
 * Checks AppInitializer.init and the age rules of AdDatabase. The first case writes twelve crash
 * logs into the crash folder under the external cache dir and runs init. It expects the context to
 * be stored, one POST carrying ten logs, and two files left. The second case sets pg_ct to 2 and
 * inserts offers and mt records whose create times are epoch milliseconds relative to now. It then
 * checks isCacheValid, both delete methods and getCachedValue against those ages, which shows
 * pg_ct being read as hours.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import adserver.AdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/** Init stores the context and uploads the crash files; expired rows are dropped. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(app);
        // freshSdk cleared the database fields, so this opens the database anew for the test.
        AdDatabase.getInstance();
    }

    /**
     * Fills every field with fixed values; only id, package name and create time differ between
     * rows.
     */
    private static AdOffer offer(int id, String pkg, String createTime) {
        AdOffer offer = new AdOffer();
        offer.setAppInfoId(id);
        offer.setTitle("t" + id);
        offer.setIconUrl("i");
        offer.setCoverUrl("c");
        offer.setDesc("d");
        offer.setRating("4");
        offer.setFavors("1");
        offer.setPackageName(pkg);
        offer.setClickTemp("ct");
        offer.setImpTemp("it");
        offer.setCreateTime(createTime);
        return offer;
    }

    /**
     * Epoch milliseconds the given time before now, as a decimal string, the form createTime takes
     * in these rows.
     */
    private static String ago(long millis) {
        return String.valueOf(System.currentTimeMillis() - millis);
    }

    @Test
    public void initStoresTheContextAndUploadsTenCrashFiles() throws Exception {
        File dir = new File(app.getExternalCacheDir(), AppInitializer.CRASH_DIR);
        assertTrue(dir.mkdirs());
        // Twelve files, so that an upload of ten leaves a count of two to wait for.
        for (int i = 0; i < 12; i++) {
            FileOutputStream out = new FileOutputStream(new File(dir, "crash" + i + ".log"));
            out.write(("crash report " + i).getBytes("UTF-8"));
            out.close();
        }
        // Index into the server log at which this test's requests begin.
        final int before = AdServer.received().size();

        // Clears the stored context so the check below shows that init set it.
        AdSdkManager.setAppContext(null);
        AppInitializer.init(app);

        assertEquals(app, AdSdkManager.getAppContext());
        final File crashDir = dir;
        assertTrue(TestSupport.waitFor(10000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                // Exactly two files remaining shows that ten were taken away after the upload.
                return crashDir.listFiles().length == 2;
            }
        }));
        List<String> received = AdServer.received().subList(before, AdServer.received().size());
        assertEquals(received.toString(), 1, received.size());
        assertTrue(received.get(0).startsWith("POST /"));
        String body = new String(AdServer.bodies().get(before), "UTF-8");
        // Splitting with limit -1 gives one more piece than there are matches, so ten crash[]
        // parts give 11 pieces.
        assertEquals(10, body.split("name=\"crash\\[\\]\"", -1).length - 1);
        assertTrue(body.contains("crash report 0"));
    }

    @Test
    public void expiryAndValidityFollowPgCt() throws Exception {
        // A limit of two hours. young is one minute short of it and aged is exactly at it, so an
        // age equal to the limit already counts as expired.
        SpUtil.setInt(app, "pg_ct", 2);
        AdDatabase.insertAd(offer(1, "ads.young", ago(2 * HOUR - 60000)));
        AdDatabase.insertAd(offer(2, "ads.aged", ago(2 * HOUR)));
        // An empty create time passes isCacheValid but is removed by deleteExpiredAds. A row with
        // time "0" is kept by that delete.
        AdDatabase.insertAd(offer(3, "ads.notime", ""));
        AdDatabase.insertAd(offer(4, "ads.zero", "0"));
        AdDatabase.insertMtRecord("mt.young", "market://young", "ct", ago(HOUR));
        AdDatabase.insertMtRecord("mt.empty", "", "ct", ago(HOUR));
        AdDatabase.insertMtRecord("mt.aged", "market://aged", "ct", ago(2 * HOUR + 1000));

        assertTrue(AdDatabase.isCacheValid(app, "ads", "ads.young"));
        assertFalse(AdDatabase.isCacheValid(app, "ads", "ads.aged"));
        assertTrue(AdDatabase.isCacheValid(app, "ads", "ads.notime"));
        assertTrue(AdDatabase.isCacheValid(app, "mt", "mt.young"));
        // An mt record with an empty value is invalid even though it is one hour old.
        assertFalse(AdDatabase.isCacheValid(app, "mt", "mt.empty"));
        assertFalse(AdDatabase.isCacheValid(app, "mt", "mt.aged"));
        // A package with no row is invalid.
        assertFalse(AdDatabase.isCacheValid(app, "ads", "ads.unknown"));

        AdDatabase.deleteExpiredAds(app);
        AdDatabase.deleteExpiredMt(app);

        assertNotNull(AdDatabase.queryAd("package_name", "ads.young"));
        assertNull(AdDatabase.queryAd("package_name", "ads.aged"));
        assertNull(AdDatabase.queryAd("package_name", "ads.notime"));
        assertNotNull(AdDatabase.queryAd("package_name", "ads.zero"));
        // Raising pg_ct to 100 after the deletes shows that mt.aged is gone from the table, not
        // only too old, while mt.young still returns its value.
        SpUtil.setInt(app, "pg_ct", 100);
        assertEquals("market://young", AdDatabase.getCachedValue(app, "mt.young"));
        assertNull(AdDatabase.getCachedValue(app, "mt.aged"));
    }
}
