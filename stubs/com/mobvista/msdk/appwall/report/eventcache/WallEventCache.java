/*
 * Stand-in for the Mobvista SDK's wall event cache: holds click events and impression models
 * until WallReportController sends them.
 */
package com.mobvista.msdk.appwall.report.eventcache;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class WallEventCache {
    private final List<ClickModel> clicks = new ArrayList<ClickModel>();
    private final List<ImpressionCampaignModel> impressions = new ArrayList<ImpressionCampaignModel>();

    public synchronized void collect(ClickModel click) {
        clicks.add(click);
    }

    public synchronized void collect(ImpressionCampaignModel impression) {
        impressions.add(impression);
    }

    /**
     * All events as JSON, the clicks, then the impressions the models hold; empties the cache.
     * The impression models stay registered.
     */
    public synchronized JSONArray flush() {
        JSONArray out = new JSONArray();
        for (ClickModel click : clicks) {
            try {
                out.put(click.toJson());
            } catch (Exception e) {
                // skipped
            }
        }
        for (ImpressionCampaignModel impression : impressions) {
            JSONArray shown = impression.flush();
            for (int i = 0; i < shown.length(); i++) {
                out.put(shown.opt(i));
            }
        }
        clicks.clear();
        return out;
    }
}
