package com.facebook.ads;

import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.view.d;

import java.util.Map;

import unnamed.AdAction;
import unnamed.AdActionFactory;
import unnamed.RewardedVideoEvent;

final class w implements d.b {

    final AudienceNetworkActivity a;

    w(final AudienceNetworkActivity audienceNetworkActivity) {
        this.a = audienceNetworkActivity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(final int n) {
    }

    @Override
    public final void a(final String s, final Map<String, String> map) {
        final Uri parse = Uri.parse(s);
        if ("fbad".equals(parse.getScheme()) && "close".equals(parse.getAuthority())) {
            this.a.finish();
        }
        else {
            if ("fbad".equals(parse.getScheme()) && AdActionFactory.isClickAction(parse.getAuthority())) {
                // Only a fbad URL whose authority is a click action posts this event, and it does
                // so before the action is built.
                AudienceNetworkActivity.postEvent(this.a, RewardedVideoEvent.REWARDED_VIDEO_AD_CLICK.getValue());
            }
            final AdAction action = AdActionFactory.create(this.a, this.a.uniqueId, parse, map);
            if (action != null) {
                try {
                    action.execute();
                }
                catch (Exception ex) {
                	Log.e(AudienceNetworkActivity.a,"Error executing action", ex);
                }
            }
        }
    }

}
