/*
 * Stand-in for the Mobvista SDK's wall request callback; called on the main thread.
 */
package com.mobvista.msdk.appwall;

import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.List;

public interface CampaignLoadListener {
    void onLoadSuccess(List<CampaignEx> campaigns);

    void onLoadFailed(String message);
}
