/*
 * Stand-in for the Mobvista SDK's row click callback of WallAdapter.
 */
package com.mobvista.msdk.appwall;

import com.mobvista.msdk.base.entity.CampaignEx;

public interface OnCampaignClickListener {
    void onCampaignClick(int position, CampaignEx campaign);
}
