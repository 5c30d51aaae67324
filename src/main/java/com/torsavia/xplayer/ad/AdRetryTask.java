package com.torsavia.xplayer.ad;

final class AdRetryTask implements Runnable{
final BaseAdManager manager;
    AdRetryTask(BaseAdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        // Acts only while the current ad exists and is not loaded. Up to three times it replaces
        // that ad with a fresh load; after that it destroys and clears it and stops, so the next
        // loadAd starts a new ad.
        if(manager.currentAd != null && !manager.currentAd.isLoaded())
        {
            if(manager.failCount < 3) { manager.failCount++;}
            else
            {
                ManagedAd dead = manager.currentAd;
                manager.currentAd = null;
                dead.destroy();
                return;
            }
            ManagedAd exp = manager.currentAd;
            manager.currentAd = null;
            exp.destroy();
            manager.loadAd();
        }
    }
}
