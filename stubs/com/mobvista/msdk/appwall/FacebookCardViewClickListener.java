/*
 * Stand-in for the Mobvista SDK's card click callback of MVNativeAdScrollView.
 */
package com.mobvista.msdk.appwall;

import com.mobvista.msdk.base.entity.CampaignEx;

public interface FacebookCardViewClickListener {
    void onAdClick(CampaignEx campaign);
}
