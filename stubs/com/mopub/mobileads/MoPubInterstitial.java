/*
 * Stand-in for MoPub's MoPubInterstitial: loads the interstitial of an ad unit from the
 * ad-service stand-in ({"format": "interstitial", "title", "image", "click"}) with its image,
 * shows it in a full-screen dialog over the activity and reports load, failure, show, click
 * and dismissal to its listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import adserver.AdServer;

public class MoPubInterstitial {
    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    /** The loaded ad; null until loaded and after destroy. */
    private LoadedAd mCustomEventInterstitialAdapter;
    private Dialog dialog;
    private boolean loading;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        new Thread("MoPubInterstitial") {
            @Override
            public void run() {
                LoadedAd ad = null;
                MoPubErrorCode error = MoPubErrorCode.NETWORK_NO_FILL;
                try {
                    JSONObject data = AdUnitFetcher.fetch(adUnitId);
                    if (data != null && "interstitial".equals(data.optString("format"))) {
                        ad = new LoadedAd(data, AdServer.bitmap(data.getString("image")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error = MoPubErrorCode.INTERNAL_ERROR;
                }
                final LoadedAd loaded = ad;
                final MoPubErrorCode code = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        mCustomEventInterstitialAdapter = loaded;
                        if (listener == null) {
                            return;
                        }
                        if (loaded != null) {
                            listener.onInterstitialLoaded(MoPubInterstitial.this);
                        } else {
                            listener.onInterstitialFailed(MoPubInterstitial.this, code);
                        }
                    }
                });
            }
        }.start();
    }

    public boolean isReady() {
        return mCustomEventInterstitialAdapter != null && !mCustomEventInterstitialAdapter.shown;
    }

    public boolean show() {
        if (!isReady() || activity.isFinishing()) {
            return false;
        }
        final LoadedAd ad = mCustomEventInterstitialAdapter;
        ad.shown = true;
        // In this stub the ad is drawn in a full-screen Dialog over the caller's activity, unlike
        // MoPub, which starts its own interstitial activity, so dismissal is reported from the
        // dialog's dismiss listener here.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(activity);
        title.setText(ad.data.optString("title"));
        title.setTextColor(Color.WHITE);
        layout.addView(title);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(ad.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInterstitialClicked(MoPubInterstitial.this);
                }
                String click = ad.data.optString("click", null);
                if (click != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click)));
                }
                dialog.dismiss();
            }
        });
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        return true;
    }

    public void destroy() {
        listener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        mCustomEventInterstitialAdapter = null;
    }

    private static final class LoadedAd {
        final JSONObject data;
        final Bitmap image;
        boolean shown;

        LoadedAd(JSONObject data, Bitmap image) {
            this.data = data;
            this.image = image;
        }
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
