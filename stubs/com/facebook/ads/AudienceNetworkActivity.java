/*
 * Stand-in for the ad SDK's full-screen ad activity. It reads the extras the adapters put
 * (predefinedOrientationKey, uniqueId, viewType, markup, rewardServerUrl) and shows either the
 * native view registered under the unique id (through u) or the markup (a view.d with w). It posts
 * the ad's events on the EventBus under the unique id: displayed, impression (markup), dismissed,
 * the events of u, v and w; after a completed rewarded view it asks the reward server (with v).
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.ad;
import com.facebook.ads.internal.adapters.s;
import com.facebook.ads.internal.view.d;

import unnamed.CompleteEvent;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.RewardServerRequest;

public class AudienceNetworkActivity extends Activity {
    static final String a = "AudienceNetworkActivity";

    public enum b {
        NATIVE,
        DISPLAY
    }

    ViewGroup f;
    String uniqueId;
    private String rewardServerUrl;
    private com.facebook.ads.internal.view.h nativeView;
    private d displayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("predefinedOrientationKey",
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        uniqueId = getIntent().getStringExtra("uniqueId");
        rewardServerUrl = getIntent().getStringExtra("rewardServerUrl");
        f = new RelativeLayout(this);
        f.setBackgroundColor(Color.BLACK);
        setContentView(f);
        if (getIntent().getSerializableExtra("viewType") == b.NATIVE) {
            nativeView = ad.a(uniqueId);
            if (nativeView == null) {
                Log.e(a, "no ad view for " + uniqueId);
                finish();
                return;
            }
            postEvent(this, s.DISPLAYED);
            nativeView.a(new u(this));
        } else {
            displayView = new d(this, new w(this));
            f.addView(displayView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            displayView.b(getIntent().getStringExtra("markup"));
            postEvent(this, s.DISPLAYED);
            postEvent(this, s.IMPRESSION);
        }
    }

    @Override
    protected void onDestroy() {
        if (nativeView != null) {
            nativeView.b();
            ad.a(nativeView);
            nativeView = null;
        }
        if (displayView != null) {
            displayView.destroy();
            displayView = null;
        }
        postEvent(this, s.DISMISSED);
        super.onDestroy();
    }

    /** Posts a named event for this ad. */
    static void postEvent(AudienceNetworkActivity activity, String event) {
        EventBus.post(activity.uniqueId, new Event(event));
    }

    /** Posts the event a view sent; a completed rewarded view then asks the reward server. */
    static void postViewEvent(AudienceNetworkActivity activity, String event, Event data) {
        Log.d(a, "event " + event);
        EventBus.post(activity.uniqueId, data);
        if (data instanceof CompleteEvent && activity.rewardServerUrl != null) {
            new RewardServerRequest(activity.rewardServerUrl, new v(activity)).a();
        }
    }
}
