package com.torsavia.xplayer.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import unnamed.NativeAdData;
import unnamed.NativeAdLoader;

/**
 * One Talbenix native ad for the funny-ad entry and pages, loaded with its icon and cover. Results
 * reach the listener on the main thread.
 */
public final class FunnyAd implements ManagedAd {

    static final String PLACEMENT_ID = "funny_ad";

    /**
     * 0 means still loading, -1 means failed or destroyed, and a positive value is the load time
     * in ms.
     */
    private long loadedTime = 0;
    private Activity activity;
    private AdListener<FunnyAd> listener;
    private NativeAdData data;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FunnyAd(Activity activity) {
        this.activity = activity;
    }

    public final void setListener(AdListener<FunnyAd> listener) {
        this.listener = listener;
    }

    @Override
    public final void load() {
        new NativeAdLoader().loadAd(activity, PLACEMENT_ID, new LoadListener(), true);
    }

    @Override
    public final boolean isLoaded() {
        return loadedTime > 0L && data != null;
    }

    @Override
    public final boolean isExpired() {
        // Expired when failed or destroyed, or loaded more than 30 min ago.
        return loadedTime == -1 || (loadedTime > 0 && (System.currentTimeMillis() - loadedTime) > 30 * 60 * 1000);
    }

    @Override
    public final boolean destroy() {
        loadedTime = -1;
        activity = null;
        if (data == null) {
            return false;
        }
        release(data);
        data = null;
        return true;
    }

    /** The page showing this ad was closed: the listener hears it, then the ad is released. */
    final void dismiss() {
        if (listener != null) {
            listener.onAdDismissed(this);
        }
        destroy();
    }

    /** The entry icon. */
    public final Bitmap getBitmap() {
        return data == null ? null : data.icon;
    }

    final Bitmap getCover() {
        return data == null ? null : data.cover;
    }

    final String getTitle() {
        return data == null ? null : data.ad.getTitle();
    }

    final String getDescription() {
        return data == null ? null : data.ad.getDesc();
    }

    /** Clicks on the view go to the ad through the SDK. */
    final void registerView(View view) {
        if (data != null && data.request != null) {
            data.request.registerView(data.ad, view);
        }
    }

    private static void release(NativeAdData adData) {
        if (adData.request != null) {
            adData.request.destroy();
            adData.request = null;
        }
        if (adData.icon != null && !adData.icon.isRecycled()) {
            adData.icon.recycle();
        }
        if (adData.cover != null && !adData.cover.isRecycled()) {
            adData.cover.recycle();
        }
    }

    /** Called from the loader's download thread; hands the result to the main thread. */
    private final class LoadListener implements NativeAdLoader.Listener {
        @Override
        public void update(final NativeAdData adData) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An ad destroyed while loading releases the late result.
                    if (loadedTime == -1) {
                        release(adData);
                        return;
                    }
                    data = adData;
                    loadedTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdReady(FunnyAd.this);
                    }
                }
            });
        }

        @Override
        public void loadFailed() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadedTime = -1;
                }
            });
        }

        @Override
        public void onClicked() {
        }

        @Override
        public void onShowed() {
        }
    }
}
