package com.facebook.ads;

import android.view.View;

import unnamed.Event;

/**
 * Forwards view callbacks to the activity it was built with and keeps no other state.
 */
final class u implements com.facebook.ads.internal.view.h.a {

    final AudienceNetworkActivity a;

    u(final AudienceNetworkActivity audienceNetworkActivity) {
        this.a = audienceNetworkActivity;
    }

    @Override
    public final void a(final View view) {
        this.a.f.addView(view);
    }

    @Override
    public final void a(final String s) {
        // Both string callbacks go through the activity's static post methods; the event is
        // passed on unchanged.
        AudienceNetworkActivity.postEvent(this.a, s);
    }

    @Override
    public final void a(final String s, final Event data) {
        AudienceNetworkActivity.postViewEvent(this.a, s, data);
    }

}
