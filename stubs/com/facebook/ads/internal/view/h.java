/* Stand-in for the ad SDK's native interstitial view: the ad activity shows it through a listener. */
package com.facebook.ads.internal.view;

import android.view.View;

import unnamed.Event;

public interface h {
    /** Shows the ad: hands its view to the listener, then reports its events there. */
    void a(a listener);

    /** The activity showing the ad is closing. */
    void b();

    interface a {
        void a(View view);

        void a(String event);

        void a(String event, Event data);
    }
}
