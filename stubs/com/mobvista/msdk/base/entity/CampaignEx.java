/*
 * Stand-in for the Mobvista SDK's campaign record, read from the ad service's JSON: id, package,
 * click and impression URLs, rating, pre-click flag and click mode. toJson gives the JSON back for
 * the campaign cache.
 */
package com.mobvista.msdk.base.entity;

import com.mobvista.msdk.out.Campaign;

import org.json.JSONObject;

public class CampaignEx extends Campaign {
    private JSONObject json = new JSONObject();
    private String id;
    private String requestId;
    private String packageName;
    private String clickURL;
    private String impressionURL;
    private String onlyImpressionURL;
    private double rating;
    private boolean preClick;
    private int ttcType;
    private int retargetOffer;
    private String resolvedClickURL;

    public static CampaignEx parse(JSONObject json, String requestId) {
        CampaignEx c = new CampaignEx();
        c.json = json;
        c.id = json.optString("id");
        c.requestId = json.optString("request_id", requestId);
        c.packageName = json.optString("package_name", null);
        c.setAppName(json.optString("title", null));
        c.setAppDesc(json.optString("desc", null));
        c.setIconUrl(json.optString("icon_url", null));
        c.setImageUrl(json.optString("image_url", null));
        c.setAdCall(json.optString("ctatext", null));
        c.setType(json.optInt("type", 1));
        c.clickURL = json.optString("click_url", null);
        c.impressionURL = json.optString("impression_url", null);
        c.onlyImpressionURL = json.optString("only_impression_url", null);
        c.rating = json.optDouble("rating", 0);
        c.preClick = json.optBoolean("pre_click");
        c.ttcType = json.optInt("ttc_type", 0);
        c.retargetOffer = json.optInt("retarget_offer", 0);
        return c;
    }

    /** The campaign as the service sent it, with its request id. */
    public JSONObject toJson() {
        try {
            return new JSONObject(json.toString()).put("request_id", requestId);
        } catch (Exception e) {
            return json;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImpressionURL() {
        return impressionURL;
    }

    public String getOnlyImpressionURL() {
        return onlyImpressionURL;
    }

    public double getRating() {
        return rating;
    }

    public boolean isPreClick() {
        return preClick;
    }

    public int getTtcType() {
        return ttcType;
    }

    public int getRetargetOffer() {
        return retargetOffer;
    }

    /** Where the click URL led when it was resolved ahead of the click. */
    public String getResolvedClickURL() {
        return resolvedClickURL;
    }

    public void setResolvedClickURL(String url) {
        resolvedClickURL = url;
    }
}
