/*
 * Stand-in for the ad SDK's rewarded video adapter. The stand-in ads carry no video: the ad's
 * cover image is shown for its "duration" in seconds with a countdown, which ends in a
 * CompleteEvent (an image that cannot be fetched gives an ErrorEvent). The view is shown by
 * AudienceNetworkActivity (NATIVE) under the adapter's unique id, and the subscribers ab (error)
 * and ac (complete) get the activity's events for that id; ac sends the "complete" report (n)
 * through the reporter j. The activity asks the ad's "reward" URL after completion; its answer
 * (granted or not) goes to the listener.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.AdService;
import com.facebook.ads.internal.view.h;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import adserver.AdServer;

import unnamed.AdPlacementType;
import unnamed.CompleteEvent;
import unnamed.ErrorEvent;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.RewardedVideoEvent;

public class w implements a {
    private static final String TAG = "w";

    Listener i;
    Reporter j;
    String n;
    private final String id = UUID.randomUUID().toString();
    private Context context;
    private JSONObject data;
    private Player view;
    private final ab errorSubscriber = new ab(this);
    private final ac completeSubscriber = new ac(this);
    private final EventSubscriber<Event> rewardSubscriber = new EventSubscriber<Event>() {
        @Override
        public Class<Event> a() {
            return Event.class;
        }

        @Override
        public void a(Event event) {
            boolean granted = RewardedVideoEvent.REWARD_SERVER_SUCCESS.getValue().equals(event.getName());
            if (i != null && (granted || RewardedVideoEvent.REWARD_SERVER_FAILED.getValue().equals(event.getName()))) {
                i.c(granted);
            }
        }
    };

    /** The adapter's listener. */
    public interface Listener {
        /** The video was watched to the end. */
        void a();

        void a(AdError error);

        /** Loaded. */
        void b();

        /** The reward server's answer: the reward was granted or not. */
        void c(boolean granted);
    }

    /** Sends a report to a URL, with the parameters added to its query. */
    public static class Reporter {
        public void b(String url, Map<String, String> params) {
            if (url == null || url.length() == 0) {
                return;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            AdService.ping(builder.build().toString());
        }
    }

    @Override
    public AdPlacementType a() {
        return AdPlacementType.REWARDED_VIDEO;
    }

    /** Loads the ad from the "data" JSON: cover, duration, complete (report URL), reward (URL). */
    public void a(Context context, Listener listener, Map<String, Object> map) {
        this.context = context;
        this.i = listener;
        this.j = new Reporter();
        data = (JSONObject) map.get("data");
        if (data == null || data.optJSONObject("cover") == null || data.optInt("duration") <= 0) {
            listener.a(AdError.b);
            return;
        }
        n = data.optString("complete");
        EventBus.register(id, errorSubscriber);
        EventBus.register(id, completeSubscriber);
        EventBus.register(id, rewardSubscriber);
        view = new Player(context, data.optJSONObject("cover").optString("url"), data.optInt("duration"));
        ad.nativeViews.put(id, view);
        listener.b();
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean c() {
        if (view == null) {
            return false;
        }
        Intent intent = new Intent(context, AudienceNetworkActivity.class);
        intent.putExtra("predefinedOrientationKey", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        intent.putExtra("uniqueId", id);
        intent.putExtra("viewType", AudienceNetworkActivity.b.NATIVE);
        if (data.optString("reward").length() > 0) {
            intent.putExtra("rewardServerUrl", data.optString("reward"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public void b() {
        EventBus.unregister(id, errorSubscriber);
        EventBus.unregister(id, completeSubscriber);
        EventBus.unregister(id, rewardSubscriber);
        if (view != null) {
            ad.a(view);
            view = null;
        }
    }

    /** The cover image with a countdown of the duration. */
    static final class Player implements h {
        private final Context context;
        private final String imageUrl;
        private final int duration;
        private final Handler handler = new Handler();
        private h.a listener;
        private TextView countdown;
        private int left;

        Player(Context context, String imageUrl, int duration) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.duration = duration;
        }

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                left--;
                if (left > 0) {
                    countdown.setText(String.valueOf(left));
                    handler.postDelayed(this, 1000);
                } else {
                    countdown.setText("");
                    listener.a("video.complete", new CompleteEvent());
                }
            }
        };

        @Override
        public void a(h.a viewListener) {
            listener = viewListener;
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    try {
                        return AdServer.bitmap(imageUrl);
                    } catch (Exception e) {
                        Log.w(TAG, "image failed", e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (listener == null) {
                        return;
                    }
                    if (bitmap == null) {
                        listener.a("video.error", new ErrorEvent());
                        return;
                    }
                    show(bitmap);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        private void show(Bitmap bitmap) {
            RelativeLayout layout = new RelativeLayout(context);
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            layout.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            countdown = new TextView(context);
            countdown.setTextColor(Color.WHITE);
            countdown.setTextSize(24);
            left = duration;
            countdown.setText(String.valueOf(left));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(countdown, params);
            listener.a(layout);
            handler.postDelayed(tick, 1000);
        }

        @Override
        public void b() {
            handler.removeCallbacks(tick);
            listener = null;
        }
    }
}
