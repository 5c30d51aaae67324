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

    /** All events as JSON: the clicks, then the impressions the models hold. */
    public synchronized JSONArray toJson() {
        return events(false);
    }

    /** Like toJson, and empties the cache; impression models stay registered. */
    public synchronized JSONArray flush() {
        return events(true);
    }

    private JSONArray events(boolean clear) {
        JSONArray out = new JSONArray();
        for (ClickModel click : clicks) {
            try {
                out.put(click.toJson());
            } catch (Exception e) {
                // skipped
            }
        }
        for (ImpressionCampaignModel impression : impressions) {
            JSONArray shown = clear ? impression.flush() : impression.toJson();
            for (int i = 0; i < shown.length(); i++) {
                out.put(shown.opt(i));
            }
        }
        if (clear) {
            clicks.clear();
        }
        return out;
    }
}
