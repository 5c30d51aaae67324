/*
 * Stand-in for the ad SDK's native interstitial loader, which is also the view the ad activity
 * shows: from the ad's JSON (title, body, cta, cover, link, click, orientation) it fetches the
 * cover image, builds the view and reports it, then the load; showing it is the impression, its
 * call-to-action the click.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.AdService;
import com.facebook.ads.internal.view.h;

import org.json.JSONObject;

import java.util.Map;

import adserver.AdServer;

import unnamed.AdLoadListener;
import unnamed.AdLoadOptions;

/**
 * Loads a native interstitial from the map's "data" JSON. A missing JSON or an empty title gives
 * AdError b at once; otherwise the cover is fetched off the main thread, and a failed fetch gives
 * AdError c. On success, a white vertical layout of cover, title, body and a call-to-action button
 * is built and passed to the listener along with an as. a(h.a) hands that layout to the view
 * listener and pings the impression URL, and b() detaches it.
 */
public class af implements h {
    private static final String TAG = "af";

    private Context context;
    private AdLoadListener listener;
    private JSONObject data;
    private int orientation;
    private AsyncTask<Void, Void, Bitmap> task;
    private LinearLayout view;

    public af() {
    }

    public void a(Context context, AdLoadListener listener, Map<String, Object> map, AdLoadOptions options) {
        this.context = context;
        this.listener = listener;
        data = (JSONObject) map.get("data");
        if (data == null || data.optString("title").length() == 0) {
            listener.a(AdError.b);
            return;
        }
        orientation = data.has("orientation") ? ad.a.a(data.optInt("orientation")) : ad.a.b;
        final JSONObject cover = data.optJSONObject("cover");
        task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                if (cover == null) {
                    return null;
                }
                try {
                    return AdServer.bitmap(cover.optString("url"));
                } catch (Exception e) {
                    Log.w(TAG, "cover failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                task = null;
                if (cover != null && bitmap == null) {
                    AdLoadListener l = af.this.listener;
                    if (l != null) {
                        l.a(AdError.c);
                    }
                    return;
                }
                build(bitmap);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void build(Bitmap cover) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        if (cover != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(cover);
            image.setAdjustViewBounds(true);
            view.addView(image);
        }
        TextView title = new TextView(context);
        title.setText(data.optString("title"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        view.addView(title);
        TextView body = new TextView(context);
        body.setText(data.optString("body"));
        body.setTextColor(Color.DKGRAY);
        view.addView(body);
        Button cta = new Button(context);
        cta.setText(data.optString("cta"));
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
        view.addView(cta);
        listener.a(view);
        listener.a(new as());
    }

    private void click() {
        AdService.click(context, data);
        if (listener != null) {
            listener.a();
        }
    }

    /** The orientation the ad asks for, as an ad.a value. */
    public int i() {
        return orientation;
    }

    /** Drops the load and the view after an error. */
    public void j() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        view = null;
    }

    @Override
    public void a(h.a viewListener) {
        if (view == null) {
            return;
        }
        viewListener.a(view);
        AdService.ping(data.optString("impression"));
        listener.b();
    }

    @Override
    public void b() {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        listener.c();
    }
}
