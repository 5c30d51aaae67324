/*
 * Stand-in for Google Mobile Ads' AdLoader: loads one native ad for an ad unit from the
 * ad-service stand-in (GET {AdServer.url()}/ads/admob/UNIT) on a worker thread and hands it,
 * on the main thread, to the listener of its format ("app_install" or "content").
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.json.JSONObject;

import java.net.URLEncoder;

import adserver.AdServer;

public final class AdLoader {
    private final String adUnitId;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;
    private NativeAdOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Thread("AdLoader") {
            @Override
            public void run() {
                int error = AdRequest.ERROR_CODE_NO_FILL;
                JSONObject ad = null;
                try {
                    ad = new JSONObject(new String(AdServer.get(AdServer.url() + "/ads/admob/"
                            + URLEncoder.encode(adUnitId, "UTF-8")), "UTF-8"));
                } catch (AdServer.HttpError e) {
                    // no fill
                } catch (Exception e) {
                    error = AdRequest.ERROR_CODE_NETWORK_ERROR;
                }
                deliver(ad, error);
            }
        }.start();
    }

    private void deliver(final JSONObject ad, final int error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String type = ad == null ? "" : ad.optString("type");
                if ("app_install".equals(type) && appInstallListener != null) {
                    appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(ad, options, adListener));
                } else if ("content".equals(type) && contentListener != null) {
                    contentListener.onContentAdLoaded(new NativeContentAd(ad, options, adListener));
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(ad == null ? error : AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            loader.options = options;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
