/*
 * Stand-in for myTarget's native promo ad: load() asks the ad-service stand-in for the slot's ad
 * (GET /ads/mytarget/SLOT: id, title, description, cta, icon, image, click, impression) and tells
 * the listener on the main thread. A registered view reports the impression once and, on a click,
 * requests the click URL, opens where it leads and tells the listener.
 */
package ru.mail.android.mytarget.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import adserver.AdServer;

public class NativePromoAd {
    private static final String TAG = "NativePromoAd";
    private final int slotId;
    private final Context context;
    private NativePromoAdListener listener;
    private JSONObject data;
    private boolean impressionSent;

    /** Load callbacks default to nothing; onClick must be given. */
    public abstract static class NativePromoAdListener {
        public void onLoad(NativePromoAd ad) {
        }

        public void onNoAd(String reason, NativePromoAd ad) {
        }

        public abstract void onClick(NativePromoAd ad);
    }

    public NativePromoAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context.getApplicationContext();
    }

    public void setListener(NativePromoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return new JSONObject(new String(AdServer.get(AdServer.url() + "/ads/mytarget/" + slotId), "UTF-8"));
                } catch (Exception e) {
                    return e.getMessage() == null ? "no ad" : e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof JSONObject && ((JSONObject) result).optString("title").length() > 0) {
                    data = (JSONObject) result;
                    if (listener != null) {
                        listener.onLoad(NativePromoAd.this);
                    }
                } else if (listener != null) {
                    listener.onNoAd(String.valueOf(result), NativePromoAd.this);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getId() {
        return field("id");
    }

    public String getTitle() {
        return field("title");
    }

    public String getDescription() {
        return field("description");
    }

    public String getCtaText() {
        return field("cta");
    }

    public String getIconUrl() {
        return field("icon");
    }

    public String getImageUrl() {
        return field("image");
    }

    private String field(String key) {
        return data == null ? null : data.optString(key, null);
    }

    public void registerView(View view) {
        if (data == null) {
            return;
        }
        if (!impressionSent) {
            impressionSent = true;
            request(field("impression"), false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(field("click"), true);
                if (listener != null) {
                    listener.onClick(NativePromoAd.this);
                }
            }
        });
    }

    private void request(final String url, final boolean open) {
        if (url == null) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return AdServer.follow(url);
                } catch (Exception e) {
                    Log.w(TAG, "request " + url + " failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String target) {
                if (open && target != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.w(TAG, "cannot open " + target, e);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
