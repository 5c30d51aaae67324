/*
 * Sets up the promote library's splash screen with its ad unit id and layout, and names
 * DummyActivity as the screen opened next.
 */
package com.torsavia.xplayer.activities;

import android.content.Intent;

import com.cc.promote.SplashAd;
import com.torsavia.xplayer.R;

/**
 * The launcher: the promote library's splash screen, which goes on to DummyActivity.
 */
public class SplashActivity extends SplashAd {

    static final String SPLASH_AD_UNIT_ID = "splash";

    @Override
    public String getAdUnitId() {
        return SPLASH_AD_UNIT_ID;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public Intent getNextIntent() {
        return new Intent(this, DummyActivity.class);
    }

    @Override
    public boolean shouldShowAd() {
        // Returns true unconditionally; nothing in this class switches the splash ad off.
        return true;
    }
}
