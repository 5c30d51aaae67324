/*
 * Delayed task that reruns the full-screen manager's loadAd once its waiting time has passed.
 */
package com.torsavia.xplayer.ad;

final class FullScreenAdCheckTask implements Runnable
{

    final FullScreenAdManager manager;
    FullScreenAdCheckTask(FullScreenAdManager manager)
    {
        this.manager = manager;
    }
    @Override
    public final void run()
    {
       manager.loadAd();
    }
}
