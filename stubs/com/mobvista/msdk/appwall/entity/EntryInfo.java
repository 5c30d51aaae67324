/*
 * Stand-in for the Mobvista SDK's wall entry info: the icon URL ("image"), whether a new tip shows
 * ("rp") and the seconds it stays hidden after a click ("rpt").
 */
package com.mobvista.msdk.appwall.entity;

import org.json.JSONObject;

public final class EntryInfo {
    private String imageUrl;
    private boolean showNewTip;
    private long newTipInterval;

    public static EntryInfo parse(JSONObject json) {
        EntryInfo info = new EntryInfo();
        info.imageUrl = json.optString("image", null);
        info.showNewTip = json.optBoolean("rp");
        info.newTipInterval = json.optLong("rpt");
        return info;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isShowNewTip() {
        return showNewTip;
    }

    public long getNewTipInterval() {
        return newTipInterval;
    }
}
