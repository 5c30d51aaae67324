package com.torsavia.xplayer.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torsavia.xplayer.ad.FullScreenAdManager;
import com.torsavia.xplayer.ad.FunnyAdManager;

/**
 * Keeps the application context and a main-looper handler for the ad managers' delayed tasks.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static Context appContext;
    private Handler handler;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());

        // No DummyActivity exists yet, so both managers only mark their load pending; DummyActivity
        // runs the loads once it is created.
        FullScreenAdManager.getInstance().loadAd();
        FunnyAdManager.getInstance().loadAd();
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeCallback(Runnable task) {
        handler.removeCallbacks(task);
    }
}
