/*
 * Singleton that rations full-screen ads by the configured interval since the last show, which is
 * persisted in preferences. loadAd defers itself through a posted check task until ten minutes
 * before the next show is allowed; tryShowAd shows only a loaded ad once the interval has passed,
 * records that time and treats the ad as dismissed, which clears it and reschedules loading.
 */
package com.torsavia.xplayer.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torsavia.xplayer.activities.DummyActivity;
import com.torsavia.xplayer.application.MyApplication;

public final class FullScreenAdManager extends BaseAdManager
{

    private static FullScreenAdManager instance;
    private Runnable refreshTask = new FullScreenAdCheckTask(this);
    private long lastShownTime = -1;

    @Override
    protected final ManagedAd createAd(Activity activity, AdListener callback)
    {
        return new FullScreenAd(activity);
    }

    public static FullScreenAdManager getInstance()
    {
        if(instance == null) {instance = new FullScreenAdManager();}
        return instance;
    }

    private FullScreenAdManager()
    {
        // Defaults to 0 when nothing is stored, so the first show is not held back by the
        // interval.
        lastShownTime = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).getLong("ShowFullScreenAdTime", 0L);
    }

    @Override
    public final void loadAd()
    {
        long currTime = System.currentTimeMillis();
        // Loading may start ten minutes before the next ad is allowed to show
        long canLoadFullScreenAdTime = lastShownTime + AdConfig.getInstance().getFullScreenAdInterval() - 10 * 60 * 1000;
        if(currTime < canLoadFullScreenAdTime)
        {
            MyApplication.getInstance().removeCallback(refreshTask);
            MyApplication.getInstance().postDelayed(refreshTask, canLoadFullScreenAdTime - currTime + 1000L);
        }
        else
        {
            super.loadAd();
        }
    }

    @Override
    protected final void setDummyFlag(boolean flag)
    {
        DummyActivity.fullScreenAdPending = flag;
    }

    public final void tryShowAd()
    {
        long currTime = System.currentTimeMillis();
        if(currTime >= lastShownTime + AdConfig.getInstance().getFullScreenAdInterval())
        {
            FullScreenAd ad = (FullScreenAd)getAd();
            if(ad != null && ad.isLoaded() && ad.show())
            {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
                lastShownTime = currTime;
                editor.putLong("ShowFullScreenAdTime", currTime).apply();
                onAdDismissed(ad);
            }
        }
    }
}
