/*
 * Turns the outcome of a reward server request into an event posted to the activity:
 * REWARD_SERVER_SUCCESS only for a non-null response whose isSuccess() is true,
 * REWARD_SERVER_FAILED otherwise.
 */
package com.facebook.ads;

import unnamed.RewardServerRequest;
import unnamed.RewardServerResponse;
import unnamed.RewardedVideoEvent;

final class v implements RewardServerRequest.Listener {

    final AudienceNetworkActivity a;

    v(final AudienceNetworkActivity audienceNetworkActivity) {
        this.a = audienceNetworkActivity;
    }

    @Override
    public final void a() {
        // This callback carries no response, so it always reports failure.
        AudienceNetworkActivity.postEvent(this.a, RewardedVideoEvent.REWARD_SERVER_FAILED.getValue());
    }

    @Override
    public final void a(final RewardServerResponse rewardResult) {
        // A null response is treated the same as one that reports no success.
        if (rewardResult != null && rewardResult.isSuccess()) {
            AudienceNetworkActivity.postEvent(this.a, RewardedVideoEvent.REWARD_SERVER_SUCCESS.getValue());
        }
        else {
            AudienceNetworkActivity.postEvent(this.a, RewardedVideoEvent.REWARD_SERVER_FAILED.getValue());
        }
    }

}
