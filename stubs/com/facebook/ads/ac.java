/*
 * Stand-in for the ad SDK's native ad. c() loads one ad for the placement id from the ad-service
 * stand-in (GET /ads/fan/ID, a JSON object with id, title, body, cta, icon, cover, link and the
 * report URLs click and impression). A registered view reports its first attach to a window as
 * the impression and its clicks as clicks, to both listeners and to the report URLs; a click also
 * opens the ad's link.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.AdService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ac implements an {
    private static final String TAG = "ac";

    private final Context context;
    private final String placementId;
    private AdListener listener;
    private h nativeListener;
    private JSONObject data;
    private a icon;
    private a cover;
    private AsyncTask<Void, Void, Object> task;
    private final List<View> registered = new ArrayList<View>();
    private View container;
    private boolean impressionLogged;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            click();
        }
    };

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            impression();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    public ac(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** An image of the ad: its URL and size. */
    public static final class a {
        private final String url;
        private final int width;
        private final int height;

        a(JSONObject json) {
            url = json.optString("url");
            width = json.optInt("width");
            height = json.optInt("height");
        }

        public String a() {
            return url;
        }

        public int b() {
            return width;
        }

        public int c() {
            return height;
        }
    }

    /** Loads the ad; the listeners get onAdLoaded or onError on the main thread. */
    public void c() {
        if (task != null) {
            return;
        }
        task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return AdService.getAd(AdService.url("/ads/fan/" + Uri.encode(placementId)));
            }

            @Override
            protected void onPostExecute(Object result) {
                task = null;
                if (result instanceof JSONObject) {
                    loaded((JSONObject) result);
                } else if (listener != null) {
                    listener.onError(ac.this, (AdError) result);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loaded(JSONObject json) {
        if (json.optString("title").length() == 0) {
            if (listener != null) {
                listener.onError(this, AdError.b);
            }
            return;
        }
        data = json;
        icon = json.has("icon") ? new a(json.optJSONObject("icon")) : null;
        cover = json.has("cover") ? new a(json.optJSONObject("cover")) : null;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        if (nativeListener != null) {
            nativeListener.onAdLoaded(this);
        }
    }

    /** The ad id. */
    public String p() {
        return data == null ? null : data.optString("id");
    }

    /** The title. */
    public String j() {
        return data == null ? null : data.optString("title");
    }

    /** The body text. */
    public String l() {
        return data == null ? null : data.optString("body");
    }

    /** The call-to-action text. */
    public String m() {
        return data == null ? null : data.optString("cta");
    }

    /** The link the AdChoices view opens. */
    public String n() {
        return data == null ? null : data.optString("choices");
    }

    /** The icon image. */
    public a g() {
        return icon;
    }

    /** The cover image. */
    public a h() {
        return cover;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(h listener) {
        this.nativeListener = listener;
    }

    /** Registers the view and every view inside it for clicks. */
    public void a(View view) {
        List<View> views = new ArrayList<View>();
        collect(view, views);
        a(view, views);
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    /** Registers the listed views for clicks; the impression is logged once view is attached. */
    public void a(View view, List<View> clickViews) {
        if (data == null) {
            Log.w(TAG, "registering a view for an ad that is not loaded");
            return;
        }
        A();
        container = view;
        for (View v : clickViews) {
            v.setOnClickListener(clickListener);
            registered.add(v);
        }
        if (view.getWindowToken() != null) {
            // Posted, so a listener set right after registering still gets it.
            view.post(new Runnable() {
                @Override
                public void run() {
                    impression();
                }
            });
        } else {
            view.addOnAttachStateChangeListener(attachListener);
        }
    }

    /** Unregisters the views registered before. */
    public void A() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
        if (container != null) {
            container.removeOnAttachStateChangeListener(attachListener);
            container = null;
        }
    }

    private void impression() {
        if (impressionLogged || data == null) {
            return;
        }
        impressionLogged = true;
        AdService.ping(data.optString("impression"));
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
        if (nativeListener != null) {
            nativeListener.onLoggingImpression(this);
        }
    }

    private void click() {
        if (data == null) {
            return;
        }
        AdService.click(context, data);
        if (listener != null) {
            listener.onAdClicked(this);
        }
        if (nativeListener != null) {
            nativeListener.onClick(this);
        }
    }

    /** Destroys the ad: unregisters its views, stops a load and drops the listeners and data. */
    public void d() {
        A();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        listener = null;
        nativeListener = null;
        data = null;
    }
}
