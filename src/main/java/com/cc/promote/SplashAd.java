/*
 * Base splash screen whose subclasses supply the layout, the ad unit, the next intent and whether
 * to show an ad. onCreate leaves at once when AdController disables the splash. Otherwise it shows
 * the layout, preloads, starts an interstitial load when no ad is cached, and posts a delayed
 * message to the handler. launchNextAndFinish starts the next screen and closes this one.
 */
package com.cc.promote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.cc.promote.utils.AdPreloader;

import com.cc.promote.utils.AdController;

public abstract class SplashAd extends AppCompatActivity {
    /**
     * Set to true when onCreate skips the splash and launches the next screen directly.
     */
    boolean launchedNext = false;
    private Handler handler = new SplashHandler(this);

    public abstract String getAdUnitId();

    public abstract int getLayoutId();

    public abstract Intent getNextIntent();

    public abstract boolean shouldShowAd();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AdController.getInstance().isSplashEnabled(this)) {
            try {
                // Android requires the title feature to be requested before setContentView, so
                // this block runs first. Its failures are only printed and do not stop the splash.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
            setContentView(getLayoutId());
            if (shouldShowAd() && AdController.getInstance().isAllowed(this)) {
                if (AdController.getInstance().hasCachedAd(this)) {
                    Log.e("splash ads", "check has ad");
                    AdPreloader.getInstance().preload();
                    // With an ad already cached, a fixed one-second wait (1000 ms) replaces the
                    // configured delay.
                    this.handler.sendEmptyMessageDelayed(0, 1000L);
                    return;
                }
                Log.e("splash ads", "check no ad - load");
                AdPreloader.getInstance().preload();
                AdController.getInstance().loadAd(this, getAdUnitId());
                this.handler.sendEmptyMessageDelayed(0, AdController.getInstance().getDelay(this));
                return;
            }
            // Without an ad to show, the splash still waits the configured delay but loads
            // nothing.
            this.handler.sendEmptyMessageDelayed(0, AdController.getInstance().getDelay(this));
            return;
        }
        this.launchedNext = true;
        launchNextAndFinish();
    }

    /**
     * Synchronized so that calls run one at a time. finish() keeps the splash off the back stack.
     */
    final synchronized void launchNextAndFinish() {
        startActivity(getNextIntent());
        finish();
    }
}
