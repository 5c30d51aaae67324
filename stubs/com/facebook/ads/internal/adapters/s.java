/*
 * Stand-in for the ad SDK's adapter event bridge: while started, the events the ad activity
 * posts for the adapter's unique id (displayed, dismissed, impression, click) reach the
 * adapter's listener.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.RewardedVideoEvent;

public class s {
    public static final String DISPLAYED = "interstitial.displayed";
    public static final String DISMISSED = "interstitial.dismissed";
    public static final String IMPRESSION = "interstitial.impression";

    private final String id;
    private final d adapter;
    private final e listener;

    public s(Context context, String id, d adapter, e listener) {
        this.id = id;
        this.adapter = adapter;
        this.listener = listener;
    }

    private final EventSubscriber<Event> subscriber = new EventSubscriber<Event>() {
        @Override
        public Class<Event> a() {
            return Event.class;
        }

        @Override
        public void a(Event event) {
            if (listener == null) {
                return;
            }
            String name = event.getName();
            if (DISPLAYED.equals(name)) {
                listener.b(adapter);
            } else if (DISMISSED.equals(name)) {
                listener.c(adapter);
            } else if (IMPRESSION.equals(name)) {
                listener.a();
            } else if (RewardedVideoEvent.REWARDED_VIDEO_AD_CLICK.getValue().equals(name)) {
                listener.a("");
            }
        }
    };

    /** Starts passing events on. */
    public void a() {
        EventBus.register(id, subscriber);
    }

    /** Stops. */
    public void b() {
        EventBus.unregister(id, subscriber);
    }
}
