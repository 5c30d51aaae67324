package com.cc.promote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cc.promote.utils.AdController;

import java.lang.ref.WeakReference;

/**
 * Ends the splash wait: message 0 shows the splash unit's interstitial if it is ready, and
 * starts the next screen once.
 */
final class SplashHandler extends Handler {
    private final WeakReference<SplashAd> splash;

    SplashHandler(SplashAd splashAd) {
        super(Looper.getMainLooper());
        splash = new WeakReference<SplashAd>(splashAd);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashAd splashAd = splash.get();
        if (msg.what != 0 || splashAd == null || splashAd.isFinishing()) {
            return;
        }
        if (!splashAd.launchedNext) {
            splashAd.launchedNext = true;
            AdController.getInstance().showAd(splashAd);
            splashAd.launchNextAndFinish();
        }
    }
}
