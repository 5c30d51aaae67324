/*
 * Stand-in for Google Mobile Ads' NativeAd: one native ad as the ad-service stand-in answered
 * it (JSON: type, headline, body, call_to_action, icon or logo, image, click), its image assets
 * as URLs, and its click: reported to the ad's click URL, then the landing page opened.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    final JSONObject data;
    final NativeAdOptions options;
    private final AdListener listener;

    NativeAd(JSONObject data, NativeAdOptions options, AdListener listener) {
        this.data = data;
        this.options = options;
        this.listener = listener;
    }

    Image image(String key) {
        String url = data.optString(key, null);
        return url == null ? null : new Image(Uri.parse(url));
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<Image>();
        Image image = image("image");
        if (image != null) {
            images.add(image);
        }
        return images;
    }

    public CharSequence getHeadline() {
        return data.optString("headline");
    }

    public CharSequence getBody() {
        return data.optString("body");
    }

    public CharSequence getCallToAction() {
        return data.optString("call_to_action");
    }

    int getAdChoicesPlacement() {
        return options == null ? NativeAdOptions.ADCHOICES_TOP_RIGHT : options.adChoicesPlacement;
    }

    /** A click on a registered asset: the click is reported, the listener told, the landing page opened. */
    void performClick(final Context context) {
        final String click = data.optString("click", null);
        if (listener != null) {
            listener.onAdOpened();
        }
        if (click == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread("NativeAdClick") {
            @Override
            public void run() {
                String target = click;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(click).openConnection();
                    conn.setInstanceFollowRedirects(false);
                    if (conn.getResponseCode() / 100 == 3 && conn.getHeaderField("Location") != null) {
                        target = conn.getHeaderField("Location");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String landing = target;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landing));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        if (listener != null) {
                            listener.onAdLeftApplication();
                        }
                    }
                });
            }
        }.start();
    }

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
