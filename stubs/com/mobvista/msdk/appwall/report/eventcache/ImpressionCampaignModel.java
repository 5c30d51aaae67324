/*
 * Stand-in for the Mobvista SDK's wall impression event: the campaigns shown, per tab, layer and
 * unit id, in the order they were added.
 */
package com.mobvista.msdk.appwall.report.eventcache;

import com.mobvista.msdk.base.entity.CampaignEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class ImpressionCampaignModel {
    private JSONArray shown = new JSONArray();

    public synchronized void addList(List<CampaignEx> campaigns, int tabId, String layer, String unitId) {
        for (CampaignEx campaign : campaigns) {
            try {
                shown.put(new JSONObject().put("event", "impression").put("cid", campaign.getId()).put("tab", tabId)
                        .put("layer", layer).put("unit_id", unitId));
            } catch (JSONException e) {
                // a null id is left out
            }
        }
    }

    synchronized JSONArray flush() {
        JSONArray out = shown;
        shown = new JSONArray();
        return out;
    }
}
